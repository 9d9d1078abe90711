/*
 * Each run decrements the dialog's remainingSeconds, and sends message 1 to its handler when the
 * count was already zero.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.widget;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    CountdownTask(TimeoutProgressDialog dialog) {
        this.dialog = dialog;
    }

    final TimeoutProgressDialog dialog;

    @Override
    public void run() {
        if(dialog.remainingSeconds-- == 0)
        {
            dialog.handler.sendEmptyMessage(1);
        }
    }
}
