package com.ixraro.mgp.sdk.mbi.account.interfaces;

/**
 * Result of a WeChat login, after the gateway has turned the WeChat code into an account.
 */
public interface WXLoginCallbackListener {
    void loginSuccess(String uid, String token, String nickname);

    void loginFail(String msg);
}
