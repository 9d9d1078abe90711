/*
 * Reports a failed payment from CyNewPayActivity. It sets the activity's resultDelivered flag
 * first, then calls onPayFailed on the static payListener, but only when one is registered.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;

class NewPayFailedRunnable implements Runnable {

    final CyNewPayActivity activity;

    NewPayFailedRunnable(CyNewPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultDelivered = true;
        if (CyNewPayActivity.payListener != null) {
            Logger2.debug("new pay activity call back onPayFailed");
            CyNewPayActivity.payListener.onPayFailed();
        }
    }
}
