/*
 * Turns the ChengYou login response into a result for the dialog's handler, always under the
 * source cymobile_login. Success passes uid, token, the localized success text and "TYPE:E" plus
 * cn; failure passes the error with null uid, token and type. onFinish dismisses loading.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class ChengYouLoginRequestListener implements CyNetwork.OnRequestListener<ChengYouLogin> {
    final ChengYouLoginDialogFragment fragment;

    ChengYouLoginRequestListener(ChengYouLoginDialogFragment chengYouLoginDialogFragment) {
        this.fragment = chengYouLoginDialogFragment;
    }

    @Override
    public void onSuccess(ChengYouLogin result) {
        String uid = result.getUid();
        String token = result.getToken();
        String cn = result.getCn();
        String successMsg = fragment.getResString("mgp_sdk_2_0_toast_login_success");
        // For example, a cn of "123" produces the type string "TYPE:E123".
        fragment.fragmentHandler.handleLoginResult(true, successMsg, uid, token, "TYPE:E" + cn, "cymobile_login");
    }

    @Override
    public void onFailed(String errorMsg) {
        // A failed attempt with the code image showing requests a new one; when the container is
        // hidden, no code is fetched.
        if (fragment.securityCodeContainer.getVisibility() == View.VISIBLE) {
            fragment.fetchSecurityCode();
        }
        fragment.fragmentHandler.handleLoginResult(false, errorMsg, null, null, null, "cymobile_login");
    }

    @Override
    public void onFinish() {
        fragment.fragmentHandler.dismissLoading();
    }
}
