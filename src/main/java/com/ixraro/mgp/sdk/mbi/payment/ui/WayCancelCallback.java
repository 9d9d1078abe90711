/*
 * Loading-dialog cancel listener for CYPaymentWayFragment. When the dialog is cancelled, it asks
 * the shared PaymentNetworkClient to cancel requests for the order id given at construction.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.LoadingDialog;

class WayCancelCallback implements LoadingDialog.CancelListener {

    final CYPaymentWayFragment fragment;
    final String orderId;

    WayCancelCallback(CYPaymentWayFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onCancel() {
        PaymentNetworkClient.getInstance().cancelRequests(orderId);
    }
}
