/*
 * Network callback that ignores both the success result and the failure message; it only closes
 * CYPaymentActivity in onFinish.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;

class PayActivityFinishCallback implements PaymentNetworkClient.PaymentCallback<String> {

    final CYPaymentActivity activity;

    PayActivityFinishCallback(CYPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onFinish() {
        // Both onSuccess and onFailed are empty, so closing the activity here is the callback's
        // only effect.
        activity.finish();
    }
}
