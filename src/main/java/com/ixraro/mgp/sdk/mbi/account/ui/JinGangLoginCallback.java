/*
 * Receives the result of a "JinGang" login request. It sends success or failure to the fragment's
 * handler with the source "jingang", and dismisses the loading view when the request finishes.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.bean.JinGangLoginResult;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class JinGangLoginCallback implements CyNetwork.OnRequestListener<JinGangLoginResult> {
    final JinGangLoginDialogFragment fragment;

    JinGangLoginCallback(JinGangLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JinGangLoginResult result) {
        String uid = result.getUid();
        String sign = result.getSign();
        // The reported user name gets a "TYPE:J" prefix. For example, "abc" becomes "TYPE:Jabc".
        String username = "TYPE:J"+result.getUserName();
        result.getAvatar();
        String toastMessage = fragment.getResString("mgp_sdk_2_0_toast_login_success");

        fragment.fragmentHandler.handleLoginResult(true, toastMessage, uid, sign, username, "jingang");
    }

    @Override
    public void onFailed(String error) {
        // A failure is shown to the user and also passed to the handler as the message, with null
        // uid, sign and user name.
        ToastManager.showToast(fragment.getContext(), error);
        fragment.fragmentHandler.handleLoginResult(false, error, null, null, null, "jingang");
    }

    @Override
    public void onFinish() {
        fragment.fragmentHandler.dismissLoading();
    }
}
