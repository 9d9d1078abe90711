/*
 * Shows PaymentSuccessFragment in CYPaymentActivity, then passes the stored success flag and
 * message to the static payListener if one is registered.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

class PaySuccessRunnable implements Runnable {

    final CYPaymentActivity activity;
    final boolean success;
    final String message;

    PaySuccessRunnable(CYPaymentActivity activity, boolean success, String message) {
        this.activity = activity;
        this.success = success;
        this.message = message;
    }
    @Override
    public void run() {
        // The success page is shown before the listener runs, even when no listener is set.
        activity.showFragment(new PaymentSuccessFragment());
        if (CYPaymentActivity.payListener != null) {
            CYPaymentActivity.payListener.onPaySuccess(success, message);
        }
    }
}
