/*
 * Receives the outcome of a card-type payment sent by submitPaymentByType: success forwards the
 * Boolean to onPaymentResult, failure toasts the message, and onFinish closes the fragment's
 * loading dialog.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class QueryCallback implements PaymentNetworkClient.PaymentCallback<Boolean> {
    final GameCardFragment fragment;

    QueryCallback(GameCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean result) {
        fragment.onPaymentResult(result);
    }

    @Override
    public void onFailed(String errMsg) {
        ToastManager.showToast(fragment.getActivity(), errMsg);
    }

    @Override
    public void onFinish() {
        fragment.loadingDialog.dismiss();
    }
}
