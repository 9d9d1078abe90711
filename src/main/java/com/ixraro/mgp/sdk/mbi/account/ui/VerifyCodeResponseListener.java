/*
 * Handles the reply to the voice verification code request. A message of "1" shows a fixed
 * resource string. Any other message, and any failure message, is toasted as it is. onFinish
 * dismisses the loading dialog.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class VerifyCodeResponseListener implements CyNetwork.OnRequestListener<String> {

    final PhoneDynamicLoginDialogFragment fragment;

    VerifyCodeResponseListener(PhoneDynamicLoginDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String message) {

        if (message.equals("1")) {
            ToastManager.showToast(fragment.getContext(), fragment.getContext().getString(ResourcesUtil.getString("mgp_sdk_4_0_phone_bind_srt_6")));
        } else {
            ToastManager.showToast(fragment.getContext(), message);
        }
    }

    @Override
    public void onFailed(String errorMessage) {
        ToastManager.showToast(fragment.getContext(), errorMessage);
    }

    @Override
    public void onFinish() {

        fragment.fragmentHandler.dismissLoading();
    }
}
