/*
 * Callback for the agreement request that moves the flow on either way. Success and failure both
 * call onAgreementAccepted, the response body and error text are ignored, and onFinish closes the
 * fragment's loading indicator.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class UserAgreementRequestListener implements CyNetwork.OnRequestListener<String> {

    final UserAgreementFragment fragment;

    UserAgreementRequestListener(UserAgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        fragment.onAgreementAccepted();
    }

    @Override
    public void onFailed(String err) {
        fragment.onAgreementAccepted();
    }

    @Override
    public void onFinish() {
        fragment.fragmentHandler.dismissLoading();
    }
}
