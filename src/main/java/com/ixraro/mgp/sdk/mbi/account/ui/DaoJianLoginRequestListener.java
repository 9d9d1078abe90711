/*
 * Turns the DaoJian login response into a result for the dialog's handler under the source dj.
 * Success passes uid, token, the localized success text and "TYPE:D" plus cn. Failure toasts the
 * error, then passes it with null uid, token and type; onFinish dismisses loading.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.bean.DaoJianLogin;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class DaoJianLoginRequestListener implements CyNetwork.OnRequestListener<DaoJianLogin> {
    final DaoJianLoginDialogFragment fragment;

    DaoJianLoginRequestListener(DaoJianLoginDialogFragment daoJianLoginDialogFragment) {
        this.fragment = daoJianLoginDialogFragment;
    }

    @Override
    public void onSuccess(DaoJianLogin result) {
        String uid = result.getUid();
        String token = result.getToken();
        String cn = result.getCn();
        String successMsg = fragment.getResString("mgp_sdk_2_0_toast_login_success");
        // For example, a cn of "42" yields the type string "TYPE:D42".
        fragment.fragmentHandler.handleLoginResult(true, successMsg, uid, token, "TYPE:D" + cn, "dj");
    }

    @Override
    public void onFailed(String errorMsg) {
        ToastManager.showToast(fragment.getContext(), errorMsg);
        fragment.fragmentHandler.handleLoginResult(false, errorMsg, null, null, null, "dj");
    }

    @Override
    public void onFinish() {
        fragment.fragmentHandler.dismissLoading();
    }
}
