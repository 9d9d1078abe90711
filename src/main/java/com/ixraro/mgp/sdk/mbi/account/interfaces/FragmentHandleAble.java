package com.ixraro.mgp.sdk.mbi.account.interfaces;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.ui.LoadingDialogFragment;

/**
 * Host of the login dialogs: opens fragments, shows loading and receives login and switch results.
 * On failure the QQ callback passes null userId, nickName and token with platformType "qq", so
 * implementations must not assume these are set when the result is false.
 */
public interface FragmentHandleAble {
    /**
     * 打开一个Fragment
     *
     * @param name 目的Fragment的名字
     * @param args 传输的参数
     */
    void switchDialog(String name, Bundle args);

    /***
     * 登录结果的回调
     *
     * @param loginSuccess 是否登录成功
     * @param msg          登录信息
     * @param userId       用户ID
     * @param nickName     昵称
     * @param token        token
     */
    void handleLoginResult(boolean loginSuccess, String msg, String userId, String nickName, String token, String platformType);

    /***
     * 切换用户的回调
     *
     * @param loginResult 切换的结果
     * @param msg         登录的信息
     * @param userId      切换成功之后用户ID
     * @param nickName    昵称
     * @param token       token
     */
    void handleSwitchUser(boolean loginResult, String msg, String userId, String nickName, String token, String platformType);

    /**
     * 关闭Activity
     */
    void finishActivity();

    /**
     * 用户协议对话框选择了同意之后的操作
     *
     * @param loginWay 登录方式
     */
    void handleAgreementSuccess(int loginWay, String uid, String token, String nickName, String openid, String qqpayUrl);

    /***
     * 取消登录的处理
     */
    void onLoginCancel();

    /**
     * 显示加载框
     *
     * @param msg      默认的加载信息
     * @param listener 加载框的回调
     */
    void showLoading(String msg, LoadingDialogFragment.LoadingListener listener);

    /**
     * 释放加载框
     */
    void dismissLoading();

    /**
     * 打开付费记录
     */
    void onCallPayHistory();
}
