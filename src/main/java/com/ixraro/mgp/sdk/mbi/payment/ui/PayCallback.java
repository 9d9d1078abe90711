/*
 * Receives the outcome of a one-card payment started by submitPaymentByUid: a result goes to the
 * fragment's onPaymentResult, a failure message is toasted, and onFinish dismisses the fragment's
 * loading dialog.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class PayCallback implements PaymentNetworkClient.PaymentCallback<Boolean> {
    final GameCardFragment fragment;

    PayCallback(GameCardFragment fragment) {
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
