/*
 * Routes the auto-login request outcome back to its dialog. A successful string response goes to
 * handleAutoLoginResponse, while a failure discards the message and only calls
 * finishAfterMinimumDelay; onFinish does nothing.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class AutoLoginRequestListener implements CyNetwork.OnRequestListener<String> {
    final AutoLoginDialogFragment fragment;

    AutoLoginRequestListener(AutoLoginDialogFragment autoLoginDialogFragment) {
        this.fragment = autoLoginDialogFragment;
    }

    @Override
    public void onSuccess(String result) {
        fragment.handleAutoLoginResponse(result);
    }

    @Override
    public void onFailed(String errorMsg) {
        fragment.finishAfterMinimumDelay();
    }

    @Override
    public void onFinish() {
    }
}
