/*
 * Reacts to an activation-status check for a freshly logged-in account. A true result means
 * activation is still needed, so the activate-code dialog opens with uid, token, account and the
 * configured app key. False reports the login as complete through notifySuccess. Failures go to
 * notifyFailure with the login type and status tag, and onFinish dismisses the loading indicator.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class ActivateCheckListener implements CyNetwork.OnRequestListener<Boolean> {

    final AccountActivity activity;
    final String uid;
    final String token;
    final String account;
    final int loginType;
    final String extraData;
    final String statusTag;

    ActivateCheckListener(AccountActivity activity, String uid, String token,
                                 String account, int loginType, String extraData, String statusTag) {
        this.activity = activity;
        this.uid = uid;
        this.token = token;
        this.account = account;
        this.loginType = loginType;
        this.extraData = extraData;
        this.statusTag = statusTag;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result) {
            Bundle loginBundle = new Bundle();
            loginBundle.putString("uid", uid);
            loginBundle.putString("token", token);
            loginBundle.putString("account", account);
            // Reads the activity's static config, which must be set before this callback fires.
            loginBundle.putString("appkey", AccountActivity.config.getAppKey());
            activity.switchDialog("ACTIVATE_CODE", loginBundle);
        } else {
            activity.notifySuccess(loginType, extraData, uid, token, account, statusTag);
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        activity.notifyFailure(errorMsg, loginType, statusTag);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
    }
}
