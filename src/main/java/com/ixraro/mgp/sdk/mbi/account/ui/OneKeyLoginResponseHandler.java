/*
 * Reacts to the result of the one-key login flow for OneKeyLoginDialogFragment. Each callback
 * first runs the superclass handler, logs, then closes the fragment's dialog. A cancel reports the
 * cancellation and finishes the activity. A failure, or a success without a bundle, switches to
 * the home login dialog. A success with a bundle forwards uid, token and account to the handler as
 * a successful one_click_login.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.onekeylogin.OneKeyLoginResponse;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

class OneKeyLoginResponseHandler extends OneKeyLoginResponse {

    final OneKeyLoginDialogFragment fragment;

    OneKeyLoginResponseHandler(OneKeyLoginDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        super.onCancel();

        AccountLog.dd("one key login fragment cancel");

        fragment.fragmentHandler.onLoginCancel();
        fragment.dismissDialog();
        fragment.fragmentHandler.finishActivity();
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        super.onFailed(errorCode, errorMsg);

        AccountLog.dd("one key login fragment fail error code:" + errorCode + ", error message:" + errorMsg);

        fragment.fragmentHandler.switchDialog("LOGIN_SWITCH_HOME", null);
        fragment.dismissDialog();
    }

    @Override
    public void onSuccess(String channel, Bundle bundle) {
        super.onSuccess(channel, bundle);

        AccountLog.dd("one key login fragment success");

        // A null bundle carries no credentials to report, so this takes the same fallback to the
        // home login dialog as onFailed.
        if (null == bundle) {

            AccountLog.dd("one key login fragment success bundle is null，switch home");
            fragment.fragmentHandler.switchDialog("LOGIN_SWITCH_HOME", null);
            fragment.dismissDialog();

        } else {
            String uid = bundle.getString("uid");
            String token = bundle.getString("token");
            String account = bundle.getString("account");
            fragment.fragmentHandler.handleLoginResult(true, "success", uid, token, "TYPE:E" + account, "one_click_login");

            fragment.dismissDialog();
        }
    }
}
