/*
 * Handler for TimeoutProgressDialog's timeout: any message, whatever its what value, notifies the
 * owner's listener if one is set and then dismisses the dialog.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
    final TimeoutProgressDialog owner;

    TimeoutHandler(TimeoutProgressDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        if (owner.listener != null) {
            owner.listener.onTimeOutDismiss();
        }
        owner.dismiss();
    }
}
