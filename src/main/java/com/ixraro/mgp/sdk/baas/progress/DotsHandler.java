package com.ixraro.mgp.sdk.baas.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Cycles a dot counter (1 to 3) every 300 ms while the dialog is showing.
 */
class DotsHandler extends Handler {

    final CommonProgressDialog dialog;

    private int dotCount = 0;

    DotsHandler(CommonProgressDialog dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            StringBuilder sb = new StringBuilder();
            // Wraps before incrementing, so the count runs 1, 2, 3, 1, 2, 3.
            if (dotCount >= 3) {
                dotCount = 0;
            }

            dotCount++;
            for (int i = 0; i < dotCount; i++) {
                sb.append('.');
            }

            // Reschedules itself only while the dialog shows; once hidden the loop ends and the
            // count restarts at zero.
            if (dialog.isShowing()) {
                dialog.dotsHandler.sendEmptyMessageDelayed(1, 300);
            } else {
                dotCount = 0;
            }
        }
    }
}
