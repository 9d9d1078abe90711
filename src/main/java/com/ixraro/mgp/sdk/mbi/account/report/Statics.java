/*
 * Holds the event names and property keys shared by the account reporting code: MW_ values are
 * passed as event names to AccountSDKReport.report, and KEY_ values name the entries of the
 * property map it builds.
 */
package com.ixraro.mgp.sdk.mbi.account.report;

public class Statics {

    // 中间件初始化成功
    public static final String MW_INIT_SUCCESS = "supplier_start_success";
    // 中间件初始化失败
    public static final String MW_INIT_FAIL = "supplier_start_error";
    // 中间件一键登录成功
    public static final String MW_ONE_CLICK_LOGIN_SUCCESS = "one_click_login_success";
    // 中间件一键登录失败
    public static final String MW_ONE_CLICK_LOGIN_FAIL = "one_click_login_error";

    /**
     * Supplier API and token events have no message slot in AccountSDKReport, so a message passed
     * with them is dropped from the report.
     */
    public static final String MW_SUPPLIER_API_SUCCESS = "supplier_api_success";

    public static final String MW_SUPPLIER_API_FAIL = "supplier_api_error";
    public static final String MW_TOKEN_SUCCESS = "supplier_token_success";
    public static final String MW_TOKEN_FAIL = "supplier_token_error";
    // 平台api请求成功
    public static final String MW_CHANG_YOU_API_SUCCESS = "cyou_success";
    // 平台api请求失败
    public static final String MW_CHANG_YOU_API_FAIL = "cyou_error";

    // 显示登录界面
    public static final String MW_SHOW_LOGIN = "show_login";
    // 显示供应商登录界面
    public static final String MW_SUPPLIER_SHOW_LOGIN = "supplier_show_login";


    // 登录界面一键登录按键
    public static final String MW_CLICK_ONE_CLICK_LOGIN_BUTTON = "one_click_login_button";
    // 登录界面切换手机号按键
    public static final String MW_CLICK_CHANGE_PHONE_BUTTON = "change_phone";
    // 登录界面其他方式登录按键
    public static final String MW_CLICK_OTHER_LOGIN_BUTTON = "click_other_login";
    // 登录界面通行证登录按键
    public static final String MW_CLICK_LOGIN_API_BUTTON = "click_login_button";
    // 登录界面隐私协议按键
    public static final String MW_CLICK_PRIVACY_AGREEMENT_BUTTON = "privacy_agreement";
    // 登录界面关闭按键
    public static final String MW_CLICK_CLOSE_BUTTON = "click_x";


    /**
     * AccountSDKReport.report puts the message given with this event under KEY_LOGIN_TYPE, so
     * callers pass the login type as the message.
     */
    public static final String MW_OTHER_LOGIN_SUCCESS = "other_login_success";




    /**
     * 上报供应商的key  supplier
     */
    public static final String KEY_MW_SUPPLIER = "supplier";
    /**
     *
     * 供应商报错日志key，中间件初始化报错    suppliererror
     */
    public static final String KEY_MW_INIT_ERROR = "suppliererror";
    /**
     *
     * 上报登录报错日志key，一键登录报错    loginerror
     */
    public static final String KEY_MW_LOGIN_ERROR = "loginerror";

    /**
     *
     * 上报登录类型日志key  logintype
     */
    public static final String KEY_LOGIN_TYPE = "logintype";
}
