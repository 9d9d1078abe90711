/*
 * Reacts to the loading dialog being cancelled by asking the shared payment network client to
 * cancel the requests tied to one order id.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.LoadingDialog;

class CancelPaymentListener implements LoadingDialog.CancelListener {
    final CyNewPayCashierFragment fragment;
    /**
     * Key passed to cancelRequests; it is fixed for the listener's lifetime.
     */
    final String orderId;

    CancelPaymentListener(CyNewPayCashierFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onCancel() {
        PaymentNetworkClient.getInstance().cancelRequests(orderId);
    }
}
