/*
 * Reports a cancelled payment from CyNewPayActivity. It sets the activity's resultDelivered flag
 * first, then calls payCancel on the static payListener, but only when one is registered.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;

class NewPayCancelRunnable implements Runnable {

    final CyNewPayActivity activity;

    NewPayCancelRunnable(CyNewPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultDelivered = true;
        if (CyNewPayActivity.payListener != null) {
            Logger2.debug("new pay activity call back onPayCancel");
            CyNewPayActivity.payListener.payCancel();
        }
    }
}
