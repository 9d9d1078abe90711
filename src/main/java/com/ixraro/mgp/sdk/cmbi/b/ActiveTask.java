/*
 * Writes the startup records. A non-active install first gets an active.log line. Active sending
 * is then triggered with the identity pair, and a start.log line is always appended last. The
 * constructor also stores the corrected current time as the shared statCount, which later tasks
 * such as CrashErrorTask read.
 */
package com.ixraro.mgp.sdk.cmbi.b;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.a.StringPair;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;

import java.io.File;

public class ActiveTask extends LogWriterTask {

    private final Context context2;
    private final StringPair identity;

    public ActiveTask(Context context, AppConfig config, StringPair identity) {
        super(context, config);
        this.context2 = context;
        this.identity = identity;
        // Set at construction rather than in run, so tasks created after this one see the new
        // value even before it runs.
        setStatCount(config.getDeviceInfo().getCurrentTime());
    }

    @Override
    public void run() {
        if (!getConfig().isActive()) {
            File mLogFile = new File(getConfig().getLogDir(), "active.log");
            String activeLog = MbiUtils.getActiveContent(getConfig());
            appendLine(mLogFile, activeLog);
            MbiLog.d("write Active log:" + activeLog);
        }

        MbiUtils.startActiveSend(context2, getConfig(), identity);

        // Only for a non-active install with no OAID yet, the task waits 50 ms so a pending OAID
        // may arrive before the start record is built. An interruption is logged and the write
        // goes ahead.
        if (!getConfig().isActive() && TextUtils.isEmpty(getConfig().getDeviceInfo().getOaid())) {
            try {
                // oaid为空时先暂缓50ms再写start
                Thread.sleep(50);
            } catch (InterruptedException e) {
                MbiLog.i(e.getMessage());
            }
        }

        File startLogFile = new File(getConfig().getLogDir(), "start.log");
        String startLog = MbiUtils.getStartContent(context2, getConfig());
        appendLine(startLogFile, startLog);
        MbiLog.d("write Start log:" + startLog);
    }
}
