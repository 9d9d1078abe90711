/*
 * Chooses the next step after the ChengYou check request. A true result while the security-code
 * container is hidden fetches a code first; any other success calls performLogin. Failures are
 * toasted, and onFinish dismisses loading.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class ChengYouCheckRequestListener implements CyNetwork.OnRequestListener<Boolean> {
    final ChengYouLoginDialogFragment fragment;

    ChengYouCheckRequestListener(ChengYouLoginDialogFragment chengYouLoginDialogFragment) {
        this.fragment = chengYouLoginDialogFragment;
    }

    @Override
    public void onSuccess(Boolean result) {
        // 8 == View.GONE
        if (result && fragment.securityCodeContainer.getVisibility() == 8) {
            fragment.fetchSecurityCode();
        } else {
            // This branch is also reached when the result is true but the container is already
            // visible, so a code already shown is submitted rather than refetched.
            fragment.performLogin();
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        ToastManager.showToast(fragment.getContext(), errorMsg);
    }

    @Override
    public void onFinish() {
        fragment.fragmentHandler.dismissLoading();
    }
}
