package com.ixraro.mgp.sdk.platform.utils.walle;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel JSON that the packager writes into the APK Signing Block under the id
 * 0x71777777. Gives null for an APK without one (or no APK, as under a test host).
 */
public class ChannelInfoReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public static String readChannelInfo(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // End of central directory record, with no comment: 22 bytes at the end.
            ByteBuffer eocd = read(apk, apk.length() - 22, 22);
            if (eocd.getInt(0) != 0x06054b50) {
                return null;
            }
            long centralDir = eocd.getInt(16) & 0xffffffffL;
            // The signing block ends right before the central directory: size (8), magic (16).
            ByteBuffer footer = read(apk, centralDir - 24, 24);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            // The id-value pairs lie between the leading size field and the footer.
            ByteBuffer pairs = read(apk, centralDir - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                int valueLength = (int) (length - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws Exception {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
