/*
 * Receives the result of the phone verification-code login request and forwards it to the
 * fragment's handler. On success it passes the uid, the token and a type string built from the
 * returned cn. On failure it passes the error message. onFinish dismisses the loading dialog.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class LoginResultListener implements CyNetwork.OnRequestListener<ChengYouLogin> {

    final PhoneDynamicLoginDialogFragment fragment;

    LoginResultListener(PhoneDynamicLoginDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ChengYouLogin loginInfo) {

        String uid = loginInfo.getUid();
        String token = loginInfo.getToken();
        String cn = loginInfo.getCn();

        String resString = fragment.getResString("mgp_sdk_2_0_toast_login_success");
        fragment.fragmentHandler.handleLoginResult(true, resString, uid, token, "TYPE:E" + cn, "login");
    }

    @Override
    public void onFailed(String errorMessage) {

        fragment.fragmentHandler.handleLoginResult(false, errorMessage, null, null, null, "login");
    }

    @Override
    public void onFinish() {

        fragment.fragmentHandler.dismissLoading();
    }
}
