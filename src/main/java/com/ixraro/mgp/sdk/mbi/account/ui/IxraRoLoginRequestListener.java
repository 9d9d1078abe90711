/*
 * Turns the IxraRo login response into a result for the dialog's handler under the source cypass.
 * Success passes uid, token, the localized success text and "TYPE:A" plus cn. Failure toasts the
 * error, then passes it with null uid, token and type; onFinish dismisses loading.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.bean.IxraRoLogin;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class IxraRoLoginRequestListener implements CyNetwork.OnRequestListener<IxraRoLogin> {
    final IxraRoLoginDialogFragment fragment;

    IxraRoLoginRequestListener(IxraRoLoginDialogFragment ixraRoLoginDialogFragment) {
        this.fragment = ixraRoLoginDialogFragment;
    }

    @Override
    public void onSuccess(IxraRoLogin result) {
        String uid = result.getUid();
        String token = result.getToken();
        String cn = result.getCn();
        String successMsg = fragment.getResString("mgp_sdk_2_0_toast_login_success");
        // For example, a cn of "7" yields the type string "TYPE:A7".
        fragment.fragmentHandler.handleLoginResult(true, successMsg, uid, token, "TYPE:A" + cn, "cypass");
    }

    @Override
    public void onFailed(String errorMsg) {
        ToastManager.showToast(fragment.getContext(), errorMsg);
        fragment.fragmentHandler.handleLoginResult(false, errorMsg, null, null, null, "cypass");
    }

    @Override
    public void onFinish() {
        fragment.fragmentHandler.dismissLoading();
    }
}
