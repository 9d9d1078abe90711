package com.ixraro.mgp.sdk.mbi.account.onekeylogin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * 一键登录统一接口，只关注处理服务器配置信息，不关注具体UI界面显示。
 */
public interface ILoginRequest {
    /**
     * 初始化
     */
    void init(Context context, Bundle appModel);

    /**
     * 预取号接口
     */
    void preAccessCode(final Context context);

    /**
     * 是否可用
     */
    boolean isAvailable(Context context);

    /**
     * 是否支持
     */
    boolean isSupport();

    /**
     * 展示登录界面并获取token
     */
    boolean execute(Context context, DialogFragment fragment, String userAgreementUrl, String privacyUrl, ILoginResponse onLoginResponse);

    /**
     * 获取登录类型
     */
    int getLoginType();

    /**
     * 获取登录类型名称
     */
    String getLoginName();

    /**
     * 界面关闭接口
     */
    void dismiss(Context context);

    /**
     * 界面子View点击接口
     */
    void onClick(DialogFragment fragment, View v);
}
