/*
 * Shows a brief toast near the top of the screen after a successful login, using the
 * "mgp_sdk_2_0_dialog_login_toast" layout. It is skipped when the config turns the tip UI off or
 * when the close-logo flag is saved. The text loses its first six characters and is shown after a
 * 1000 ms delay. Any error is logged, not thrown.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.Gravity;

import com.ixraro.mgp.sdk.mbi.account.config.CYConfig;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.CommonUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

/**
 * This class controls the login success tip for user
 * layout resource key is “mgp_sdk_2_0_dialog_login_toast”
 */
public  class  LoginSuccessTip {

    /**
     * The instance is created once, on the first getInstance call, through class initialisation of
     * the holder.
     */
    private static class SingletonHolder{
        private static final LoginSuccessTip INSTANCE = new LoginSuccessTip();
    }

    public static LoginSuccessTip getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void showLoginSuccessTip(String tip,CYConfig config){
        try {
            if(config != null && !config.isLoginSuccessTipUIAvailable()){
                AccountLog.d("login success tip closed");
                return;
            }else if(SharedPreferencesUtils.getCloseLogoState()){
                AccountLog.d("login success tip closed: logo close");
                return;
            }
            // 30dp converted to pixels, used as the vertical offset from the top.
            int dip = CommonUtil.dpToPx(30);

            ToastManager.setView(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_login_toast"));
            ToastManager.setGravity(Gravity.TOP | Gravity.CENTER, 0, dip);
            // A tip longer than six characters loses its first six; for example, "abcdefXYZ" shows
            // as "XYZ".
            ToastManager.delayedShow(tip.length()>6? tip.substring(6): tip, 1000);
            ToastManager.setDefaultView();
        } catch (Throwable e) {
            AccountLog.e("showLoginToast", e.getMessage());
        }
    }
}
