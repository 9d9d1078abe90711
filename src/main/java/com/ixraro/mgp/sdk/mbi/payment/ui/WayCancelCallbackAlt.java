/*
 * Behaves like WayCancelCallback. Cancelling the loading dialog makes the PaymentNetworkClient
 * singleton cancel requests for the stored order id, and nothing in the fragment changes.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.LoadingDialog;

class WayCancelCallbackAlt implements LoadingDialog.CancelListener {

    final CYPaymentWayFragment fragment;
    final String orderId;

    WayCancelCallbackAlt(CYPaymentWayFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onCancel() {
        PaymentNetworkClient.getInstance().cancelRequests(orderId);
    }
}
