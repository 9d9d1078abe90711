package com.ixraro.mgp.sdk.mbi.account.interfaces;

import android.app.Activity;

/**
 * Results the SDK reports back to the game for init, login, switch and logout. The pay-history and
 * service-center callbacks also receive the current Activity.
 */
public interface OnSdkResultListener {
    /**
     * 初始化回调
     *
     * @param success 初始化是否成功
     * @param msg     初始化结果信息
     */
    void onInitResult(boolean success, String msg);

    /**
     * 登录回调
     *
     * @param success  登录结果
     */
    void onLoginResult(boolean success, String userId, String username, String token, String msg,String isLogin);

    /**
     * 取消登录的回调
     */
    void onLoginCancel();

    /**
     * 切换账号回调
     *
     * @param success  切换结果
     */
    void onSwitchUser(boolean success, String userId, String username, String token, String msg,String isLogin);

    /**
     * 付费记录回调
     * @param activity 当前Activity
     */
    void onCallPayHistory(Activity activity);

    /**
     * 注销回调
     */
    void onLogout();


    /**
     * 客服中心
     */
    void onCallBackServiceCenter(Activity activity);


}
