/*
 * When the user cancels the loading dialog during a card-type payment, this cancels the network
 * requests under the tag returned by payWithJunCard, which the fragment passes in as orderId.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.LoadingDialog;

class CancelQueryListener implements LoadingDialog.CancelListener {
    final GameCardFragment fragment;
    final String orderId;

    CancelQueryListener(GameCardFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onCancel() {
        PaymentNetworkClient.getInstance().cancelRequests(orderId);
    }
}
