/*
 * Reports a failed payment for CYPaymentActivity. It sets skipFailureCallback, notifies the static
 * payListener if one is present, then calls queryVouchersOnExit on the activity.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

class PayFailedRunnable implements Runnable {

    final CYPaymentActivity activity;

    PayFailedRunnable(CYPaymentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.skipFailureCallback = true;
        if (CYPaymentActivity.payListener != null) {
            CYPaymentActivity.payListener.onPayFailed();
        }
        activity.queryVouchersOnExit();
    }
}
