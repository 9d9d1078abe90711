/*
 * Implements the ILoginResponse callbacks shown here with empty bodies, so an instance ignores
 * those events and a subclass can override only the ones it needs, for example before passing it
 * to OneKeyLoginManager.execute.
 */
package com.ixraro.mgp.sdk.mbi.account.onekeylogin;

import android.os.Bundle;

/**
 * description：一键登录回调 <br>
 */
public class OneKeyLoginResponse implements ILoginResponse {

    @Override
    public void onCancel() {

    }

    @Override
    public void onClickBox() {

    }

    @Override
    public void onClickLoginBtn() {

    }

    @Override
    public void onFailed(String errorCode, String message) {

    }

    @Override
    public void onOtherLoginBtn() {

    }

    @Override
    public void onSuccess(String channel, Bundle data) {

    }

    @Override
    public void onSwitchLoginBtn() {

    }

    @Override
    public void onTokenFail() {

    }

    @Override
    public void onTokenSuccess() {

    }

    @Override
    public void showLoginUI() {

    }
}
