package com.ixraro.mgp.sdk.mbi.account.interfaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * SDK所有的操作
 */
public interface CYSDKHandleAble {

    /**
     * 初始化SDK
     *
     * @param activity 上下文
     * @param bundle   自定义参数
     * @param listener 初始化结果的回调
     */
    void init(Activity activity, Bundle bundle, OnSdkResultListener listener);

    /**
     * 打开登录
     */
    void login();

    /**
     * 切换帐号
     */
    void switchUser();

    /**
     * 登出/注销
     */
    void logout();

    /***
     * token失效的业务处理
     */
    @Deprecated
    void onTokenFailure();

    /**
     * 保存用户信息
     *
     * @param userId   用户ID
     * @param token    token
     * @param nickName 昵称
     */
    void saveAccountInfo(String userId, String token, String nickName);

    /***
     * 显示或者隐藏浮层View
     *
     * @param needShow    true显示，false隐藏
     * @param isLandScape true横屏，false竖屏
     * @param uid         用户ID
     */
    void showFloatWindow(boolean needShow, boolean isLandScape, String uid);

    /**
     * 验证Token
     *
     * @param valid true验证成功，false验证失败
     * @param token 游戏的token
     */
    void tokenVerify(boolean valid, String token);

    /**
     * 打开用户中心
     */
    void userCenter();

    /**
     * Application的onCreate
     *
     * @param application Application
     */
    void onAppCreate(Application application);

    /**
     * activity的onStart
     *
     * @param activity activity
     */
    void onStart(Activity activity);

    /**
     * Activity的onResume
     */
    void onResume();

    /**
     * Activity的onPause
     */
    void onPause();

    /**
     * Activity的onStop
     */
    void onStop();

    /**
     * Activity的onDestroy
     */
    void onDestroy();

    /**
     * 获取用户信息
     *
     * @param key 键
     * @return 用户信息
     */
    Bundle getUserInfo(String key);
}
