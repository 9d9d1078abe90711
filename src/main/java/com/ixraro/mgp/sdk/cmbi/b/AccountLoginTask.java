/*
 * Appends one account-login record, built from the config and account id, to accountlogin.log in
 * the log directory. It then marks first login success in preferences.
 */
package com.ixraro.mgp.sdk.cmbi.b;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

import java.io.File;

public class AccountLoginTask extends LogWriterTask {

    private final String accountId;

    public AccountLoginTask(Context context, AppConfig config, String accountId) {
        super(context, config);
        this.accountId = accountId;
    }

    @Override
    public void run() {
        File logFile = new File(getConfig().getLogDir(), "accountlogin.log");
        String accountLog = MbiUtils.getAccountLoginLog(getConfig(), accountId);
        appendLine(logFile, accountLog);
        MbiLog.d("write accountlogin log:" + accountLog);

        // Runs whatever the outcome of the write, because the result of appendLine is not checked.
        ShareUtils.setFirstLoginSuccess(getContext());
    }
}
