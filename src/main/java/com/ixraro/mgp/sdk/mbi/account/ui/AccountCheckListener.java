/*
 * Decides from a JSON reply whether a login goes on to activation or to the user agreement screen.
 * The constructor captures every credential either branch needs, and each callback hands them back
 * to the owning activity. A refusal, a malformed body and a failed request all lead to the
 * agreement screen. onFinish closes the loading indicator whichever branch ran.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

import org.json.JSONException;
import org.json.JSONObject;

class AccountCheckListener implements CyNetwork.OnRequestListener<String> {

    final AccountActivity activity;
    final String uid;
    final String token;
    final String account;
    final String loginName;
    final String password;
    final int mode;

    AccountCheckListener(AccountActivity activity, String uid, String token,
                               String account, String loginName, String password, int mode) {
        this.activity = activity;
        this.uid = uid;
        this.token = token;
        this.account = account;
        this.loginName = loginName;
        this.password = password;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String result) {
        boolean isAgree;
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");
            int status = json.optInt("status");
            // optInt yields 0 for a missing or non-numeric key. So {"code":0,"status":0} and even
            // {} go to activation, while {"code":0,"status":1} or any non-zero code goes to the
            // agreement.
            isAgree = (code == 0 && status != 1);
            if (isAgree) {
                activity.requestActivation(uid, token, account, loginName, password, mode);
            } else {
                activity.showUserAgreement(token, account, loginName, password, mode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showUserAgreement(token, account, loginName, password, mode);
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        activity.showUserAgreement(token, account, loginName, password, mode);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
    }
}
