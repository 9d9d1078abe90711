/*
 * Provides the success step of QqLogin's listener: it passes the response to handleQqResult, but
 * only while QqLogin.appContext is set.
 */
package com.ixraro.mgp.sdk.mbi.account.otherlogin;

import android.os.SystemClock;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

import org.json.JSONObject;

/**
 * QQ登录成功的回调
 */
class QqLoginSuccessHandler extends QqLogin.QqLoginListener {
    final QqLogin qqLogin;

    QqLoginSuccessHandler(QqLogin qqLogin) {
        // QqLoginListener is an inner class, so its constructor needs an enclosing QqLogin
        // instance, which qqLogin.super() supplies.
        qqLogin.super();
        this.qqLogin = qqLogin;
    }

    @Override
    protected void onQqLoginSuccess(JSONObject jsonObj) {
        AccountLog.i("QQ登录成功的回调:" + SystemClock.elapsedRealtime());
        if (QqLogin.appContext != null) {
            qqLogin.handleQqResult(jsonObj);
        }
    }
}
