/*
 * Handles a debounced tap on the activation-code dialog. When the fragment's mode is 0 and its
 * code passes validateCode, it sends the uid and code for verification, handing uid, token and
 * account to ActivateCodeListener.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

/**
 * 激活码处理点击事件
 */
class ActivateCodeClickListener extends com.ixraro.mgp.sdk.mbi.account.interfaces.DebouncedClickListener {
    final ActivateCodeDialogFragment fragment;

    ActivateCodeClickListener(ActivateCodeDialogFragment activateCodeDialogFragment) {
        this.fragment = activateCodeDialogFragment;
    }

    @Override
    protected void onSingleClick(View view) {
        AccountLog.e("activatecode", "activatecode1 " + fragment.mode);
        if (fragment.mode != 0) {
            return;
        }
        AccountLog.e("activatecode", "activatecode2 " + fragment.mode);
        String uid = fragment.getArguments().getString("uid");
        String token = fragment.getArguments().getString("token");
        String account = fragment.getArguments().getString("account");
        if (!fragment.validateCode()) {
            return;
        }
        String requestId = CyNetwork.getInstance().requestUserActivateCodeVerify
                (uid, fragment.code,
                        new ActivateCodeListener(this,
                                uid, token, account));
        // Loading is shown only after the request is sent, because its ConfirmLoadingListener is
        // built from the request id that the send returns.
        fragment.fragmentHandler.showLoading(null, new ConfirmLoadingListener(this, requestId));
    }
}
