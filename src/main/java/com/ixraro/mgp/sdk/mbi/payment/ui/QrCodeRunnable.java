/*
 * Posted to the main looper by showQrCode2, it turns the returned content into a bitmap; if the
 * bitmap cannot be built, a toast is shown and polling never starts.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.graphics.Bitmap;

import com.ixraro.mgp.sdk.mbi.payment.utils.ClickUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

/**
 * Renders the QR code on the main thread and starts polling the order status.
 */
class QrCodeRunnable implements Runnable {

    final CyNewPayScanCodeFragment fragment;
    final String content;

    @Override
    public void run() {
        String result = content;
        Bitmap qrCode = ClickUtils.createQrBitmap(result);
        Logger2.error("bitmap = " + qrCode);
        if (qrCode != null) {
            fragment.qrCodeView.setImageBitmap(qrCode);
            // The first query runs at once, then every 2 s until scheduleNextPoll widens the
            // period.
            fragment.startPolling(0, fragment.retryIntervals[0]);
        } else {
            ToastManager.showToast(
                    fragment.activity,
                    fragment.getStringByName("mgp_sdk_5_0_pay_cashier_text_qrcode_fail"));
        }
    }

    QrCodeRunnable(CyNewPayScanCodeFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }
}
