/*
 * Handles the answer to the ID-card check that AuthIDFragment starts. On success it closes the
 * loading dialog. For status 1 it reports success, marks the fragment's argument bundle with
 * inGameAuth, hands that bundle to the host through authSendDone and dismisses the dialog. Any
 * other status reports failure and toasts the server message. A network failure only toasts, and
 * onFinish closes the loading dialog again.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import com.ixraro.mgp.sdk.mbi.authentication.bean.AuthResultBean;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthPreferenceStore;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

public class AuthIDCallback implements AuthNetworkApi.ResultCallback {
    public final AuthIDFragment fragment;

    public AuthIDCallback(AuthIDFragment mFragment) {
        fragment = mFragment;
    }

    @Override
    public void onSuccess(Object data) {
        AuthResultBean result = (AuthResultBean) data;
        Logger2.logDebug("验证身份信息成功 = " + result.toString());
        fragment.listener.dismissLoading();
        if (result.status == 1) {

            AuthUtils.authenticate("authOp", "success");
            // The returned pi is trimmed and stored before the arguments are handed on.
            AuthPreferenceStore.getInstance().setPi(fragment.getActivity(), result.pi.trim());
            // startType 10001 sets inGameAuth to true; every other value, including 0 when the
            // startType argument was absent, sets it to false.
            if (AuthIDFragment.getStartType(fragment) == 10001) {
                //游戏中实名认证
                AuthIDFragment.getArgs(fragment).putBoolean("inGameAuth", true);
            } else {
                AuthIDFragment.getArgs(fragment).putBoolean("inGameAuth", false);
            }
            fragment.listener.authSendDone(AuthIDFragment.getArgs(fragment));
            fragment.dismiss();
        } else {
            AuthUtils.authenticate("authOp", "failure");
            ToastManager.showToast(fragment.getContext(), result.message);
        }
    }

    @Override
    public void onFailed(String message) {
        Logger2.logDebug("验证身份信息 onFailed() message = " + message);
        ToastManager.showToast(fragment.getContext(), message);
    }


    @Override
    public void onFinish() {
        fragment.listener.dismissLoading();
    }

}
