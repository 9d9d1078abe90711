/*
 * On its looper, any message calls the dialog's timeout listener if one is set, then dismisses the
 * dialog, which also stops its timer.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeoutHandler extends Handler {
    TimeoutHandler(TimeoutProgressDialog dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    final TimeoutProgressDialog dialog;

    @Override
    public void handleMessage(final Message msg) {
        if (dialog.timeOutListener != null) {
            dialog.timeOutListener.onTimeOutDismiss();
        }
        dialog.dismiss();
    }
}
