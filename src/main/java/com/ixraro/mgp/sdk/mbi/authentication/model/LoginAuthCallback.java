/*
 * Handles the reply to AuthFlow's token request and finishes the login check. onSuccess stores the
 * trimmed pi first. It then sends adults on to payment or through, and routes the others by pi and
 * age into AuthFlow's error, fail-tip or checkLoginAuth steps. onFailed lets the player through
 * and onFinish hides the loading view.
 */
package com.ixraro.mgp.sdk.mbi.authentication.model;

import android.app.Activity;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.authentication.bean.TokenInfo;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthPreferenceStore;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceHelper;

public class LoginAuthCallback implements AuthNetworkApi.ResultCallback {

    public final AuthFlow flow;
    public final Activity activity;

    public LoginAuthCallback(AuthFlow flow, Activity activity) {
        this.flow = flow;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        TokenInfo tokenInfo = (TokenInfo) result;
        Logger2.logDebug("loginAuthStart onSuccess(),TokenInfo:" + tokenInfo.toString());
        String pi = tokenInfo.pi.trim();
        // pi is saved before any branch, so even a refused player's value stays stored.
        AuthPreferenceStore.InstanceHolder.instance.setPi(activity, pi);
        int isAdult = tokenInfo.isAdult;
        int age = tokenInfo.age;
        // isAdult 1 skips the age and hour rules; a pay start still goes on to the order check.
        if (isAdult == 1) {
            if (flow.startType == 10001) {
                Logger2.logDebug(" checkIsPayContinue Pay start()");
                flow.startPayAuth(activity);
            } else {
                Logger2.logDebug(" checkIsPayContinue Continue start()");
                flow.view.closeView();
            }
        } else {
            // An empty pi means no real-name record and gives code 20001.
            if ("".equals(pi)) {
                flow.bundle.putString("tipTv", activity.getString(ResourceHelper.getStringResId("mgp_sdk_auth_no_real_name_tip01")));
                flow.view.onAuthError(20001, flow.bundle);
                return;
            }

            if (AuthUtils.isInvalidValue(pi)) {
                flow.showAuthFailTip(tokenInfo, activity);
                return;
            }

            flow.checkLoginAuth(tokenInfo, age, activity);
        }
    }

    @Override
    public void onFailed(String msg) {
        // A failed request does not block the player: the view closes as on a pass.
        Logger2 .logDebug("loginAuthStart onFailed(),默认放行,message:" + (TextUtils.isEmpty(msg) ? "" : msg));
        flow.view.closeView();
    }

    @Override
    public void onFinish() {
        flow.view.hideLoading();
    }
}
