package com.ixraro.mgp.sdk.mbi.payment.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.math.BigDecimal;

/**
 * Small helpers of the pay screens: click debouncing, amounts, the QR code and the client id.
 */
public class ClickUtils {

    private static final int QR_SIZE = 400;
    private static long lastClickTime;

    /**
     * True when the previous click was less than intervalMillis ago; only clicks that pass are remembered.
     */
    public static synchronized boolean isFastClick(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Exact decimal product, for example yuan times "100" gives fen.
     */
    public static double multiply(String value1, String value2) {
        return new BigDecimal(value1).multiply(new BigDecimal(value2)).doubleValue();
    }

    /**
     * The client id that the pay way list is asked for: the app's package name.
     */
    public static String getUid(Context context) {
        return context.getPackageName();
    }

    /**
     * A black-on-white QR code of the text, or null when there is no text or it can't be encoded.
     */
    public static Bitmap createQrBitmap(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            Logger2.logException(e);
            return null;
        }
    }

    public static class BytesEncoder {

        private static final char[] HEX = "0123456789abcdef".toCharArray();

        /**
         * Lower-case hex text of the bytes.
         */
        public static String encode(byte[] bytes) {
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
            }
            return builder.toString();
        }
    }
}
