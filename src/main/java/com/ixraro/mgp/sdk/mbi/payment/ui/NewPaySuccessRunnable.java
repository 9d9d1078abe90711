/*
 * Reports a successful payment and its order id to CyNewPayActivity's static payListener, always
 * passing true as the success flag.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;

class NewPaySuccessRunnable implements Runnable {

    final CyNewPayActivity activity;
    final String orderId;

    NewPaySuccessRunnable(CyNewPayActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        // Unlike the cancel and failure runnables, this one leaves resultDelivered untouched.
        if (CyNewPayActivity.payListener != null) {
            Logger2.debug("new pay activity call back onPaySuccess");
            CyNewPayActivity.payListener.onPaySuccess(true, orderId);
        }
    }
}
