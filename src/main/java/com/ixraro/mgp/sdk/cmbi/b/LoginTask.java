/*
 * Appends one login-related record. With the button flag set, it writes a button-press line to
 * loginbut.log, built from the config alone. Otherwise it writes a line with the user name, login
 * type and extra to login.log, and an empty user name or extra becomes "0".
 */
package com.ixraro.mgp.sdk.cmbi.b;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;

import java.io.File;

public class LoginTask extends LogWriterTask {

    private final boolean isLoginButton;
    private final String userName;
    private final int loginType;
    private final String extra;

    public LoginTask(Context context, AppConfig config, boolean isLoginButton, String userName, int loginType, String extra) {
        super(context, config);
        this.isLoginButton = isLoginButton;
        this.userName = userName;
        this.loginType = loginType;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (isLoginButton) {
            File LogFile = new File(getConfig().getLogDir(), "loginbut.log");
            String loginBtnLog = MbiUtils.getLoginButContent(getConfig());
            appendLine(LogFile, loginBtnLog);
            MbiLog.d("write LoginBtn log:" + loginBtnLog);
        } else {
            File logFile = new File(getConfig().getLogDir(), "login.log");
            // orEmpty never changes the login type here, because String.valueOf of an int is never
            // empty; a type of 0 already arrives as "0".
            String loginLog = MbiUtils.getLoginContent(getConfig(), orEmpty(userName), orEmpty(String.valueOf(loginType)), orEmpty(extra));
            appendLine(logFile, loginLog);
            MbiLog.d("write Login log:" + loginLog);
        }
    }
}
