package com.ixraro.mgp.sdk.platform;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's media recorder for the start command: Robolectric's keeps the settings and writes nothing; this one
 * also writes its output file when it stops, as an MP4 that no frame reached (Robolectric draws none): its file
 * type and a movie header holding the time recorded.
 */
@Implements(MediaRecorder.class)
public class Recorder extends ShadowMediaRecorder {

    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.elapsedRealtime();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) return;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(getOutputPath()))) {
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp42");
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0); // version and flags
            out.writeLong(0); // creation and modification time
            out.writeInt(1000); // time scale: ms
            out.writeInt((int) (SystemClock.elapsedRealtime() - started));
            out.writeInt(0x10000); // rate 1.0
            out.writeShort(0x100); // volume 1.0
            out.write(new byte[10]);
            for (int value : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) {
                out.writeInt(value); // the identity matrix
            }
            out.write(new byte[24]);
            out.writeInt(1); // next track id
        } catch (IOException e) {
            throw new IllegalStateException("the recorder can't write " + getOutputPath(), e);
        }
    }
}
