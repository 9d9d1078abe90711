/*
 * Handles the server's answer to a submitted activation code and uses the fragment's mode field as
 * an in-progress marker. Any success callback sets mode to 1. mode goes back to 0 when the code is
 * rejected or the request fails, so the fragment can take another attempt. An accepted code
 * finishes the login through the fragment handler with a localized tip.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.config.LoginTypeResolver;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class ActivateCodeListener implements CyNetwork.OnRequestListener<Boolean> {

    final ActivateCodeClickListener holder;
    final String uid;
    final String token;
    final String account;

    ActivateCodeListener(ActivateCodeClickListener holder, String uid,
                                String token, String account) {
        this.holder = holder;
        this.uid = uid;
        this.token = token;
        this.account = account;
    }

    @Override
    public void onSuccess(Boolean result) {
        // Logs mode as it was before this response changes it.
        AccountLog.e("activatecode", "activatecode3 " + holder.fragment.mode);
        holder.fragment.mode = 1;
        if (result) {
            String tips = holder.fragment.getResString("mgp_sdk_2_0_activate_code_str_4");
            holder.fragment.fragmentHandler.handleLoginResult(true, tips, uid, token, account,
                    LoginTypeResolver.getInstance().getLoginModuleName(account));
        } else {
            String errorMessage = holder.fragment.getContext()
                    .getString(ResourcesUtil.getString("mgp_sdk_2_0_error_common_server"));
            holder.fragment.mode = 0;
            ToastManager.showToast(holder.fragment.getContext(), errorMessage);
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        holder.fragment.mode = 0;
        ToastManager.showToast(holder.fragment.getContext(), errorMsg);
    }

    @Override
    public void onFinish() {
        holder.fragment.fragmentHandler.dismissLoading();
    }
}
