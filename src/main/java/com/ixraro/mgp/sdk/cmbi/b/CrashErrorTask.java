/*
 * Appends one crash record to crasherror.log, holding the error message, stack trace and a start
 * time. The start time is the shared statCount read when this task is constructed. It therefore
 * reflects the last ActiveTask created before it, or 0 if there was none.
 */
package com.ixraro.mgp.sdk.cmbi.b;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;

import java.io.File;

public class CrashErrorTask extends LogWriterTask {

    private final String errorMessage;
    private final String stackTrace;
    private final long startTime;

    public CrashErrorTask(Context context, AppConfig config, String errorMessage, String stackTrace) {
        super(context, config);
        this.errorMessage = errorMessage;
        this.stackTrace = stackTrace;
        this.startTime = getStatCount();
    }

    @Override
    public void run() {
        File logFile = new File(getConfig().getLogDir(), "crasherror.log");
        String errorLog = MbiUtils.getCrashErrorLog(getConfig(), errorMessage, stackTrace, startTime);
        appendLine(logFile, errorLog);
        MbiLog.d("write CrashErrorLog log:" + errorLog);
    }
}
