/*
 * When the loading dialog is cancelled, asks the network client to cancel the requests for the
 * order id that was captured at construction.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.LoadingDialog;

class ScanCodeCancelAction implements LoadingDialog.CancelListener {
    final CyNewPayScanCodeFragment fragment;
    final String orderId;

    ScanCodeCancelAction(CyNewPayScanCodeFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onCancel() {
        PaymentNetworkClient.getInstance().cancelRequests(this.orderId);
    }
}
