/*
 * Appends one auth record, built from the token and auth info, to auth.log and echoes it to the
 * debug log. Both values are passed as given, without the "0" substitution that some sibling tasks
 * apply.
 */
package com.ixraro.mgp.sdk.cmbi.b;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;

import java.io.File;

public class AuthTask extends LogWriterTask {

    private final String token;
    private final String authInfo;

    public AuthTask(Context context, AppConfig config, String token, String authInfo) {
        super(context, config);
        this.token = token;
        this.authInfo = authInfo;
    }

    @Override
    public void run() {
        File logFile = new File(getConfig().getLogDir(), "auth.log");
        String authLog = MbiUtils.getAuthLog(getConfig(), token, authInfo);
        appendLine(logFile, authLog);
        MbiLog.d("write auth log:" + authLog);
    }
}
