/*
 * Handles the result of the visitor-login request. On success it calls
 * AccountActivity.dismissOneKeyLogin and passes the login data to the FragmentHandleAble. On
 * failure it shows the error as a toast. On finish it dismisses the handler's loading indicator.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Activity;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

final class VisitorLoginRequestListener implements CyNetwork.OnRequestListener<ChengYouLogin> {
    final FragmentHandleAble loginHandler;
    final Activity activity;
    
    VisitorLoginRequestListener(Activity activity, FragmentHandleAble loginHandler) {
        this.activity = activity;
        this.loginHandler = loginHandler;
    }
    
    @Override
    public void onSuccess(ChengYouLogin loginResult) {

        // dismissOneKeyLogin runs before handleLoginResult, so it precedes whatever the handler
        // does next.
        AccountActivity.dismissOneKeyLogin(activity);
        
        String uid = loginResult.getUid();
        String token = loginResult.getToken();
        String cn = loginResult.getCn();
        // The cn value gets a TYPE:T prefix, so a cn of 123 becomes TYPE:T123.
        String cnWithPrefix = "TYPE:T" + cn;
        String successToastText = activity.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_success"));
        loginHandler.handleLoginResult(true, successToastText, uid, token, cnWithPrefix, "visitors_login");
    }

    @Override
    public void onFailed(String error) {
        // The toast is shown only when an activity was given; with a null activity the message is
        // dropped.
        if(activity != null) {
            ToastManager.showToast(activity, error);
        }
    }
    
    @Override
    public void onFinish() {
        loginHandler.dismissLoading();
    }
}
