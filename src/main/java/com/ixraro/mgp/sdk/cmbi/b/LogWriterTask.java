/*
 * Base for tasks that append one text record per run to a file under the config's log directory.
 * It holds the context and config for subclasses. appendLine does the write, and orEmpty puts "0"
 * in place of empty fields. A static statCount is shared by every task in the process.
 */
package com.ixraro.mgp.sdk.cmbi.b;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public abstract class LogWriterTask implements Runnable {


    /**
     * 记录启动时的statCount，其他日志直接使用该值。
     */
    public static long statCount = 0;

    private final Context context;

    private final AppConfig config;

    public LogWriterTask(Context context, AppConfig config) {
        this.context = context;
        this.config = config;
    }

    public static long getStatCount() {
        return statCount;
    }

    public Context getContext() {
        return context;
    }

    public AppConfig getConfig() {
        return config;
    }

    public static void setStatCount(long count) {
        statCount = count;
    }

    /**
     * Creates the parent folder on demand, opens the file in append mode and writes the record
     * followed by CRLF. Any Throwable during the write is logged and makes the result false. The
     * writer is closed in every case.
     */
    protected boolean appendLine(File file, String log) {
        boolean success = true;
        BufferedWriter writer = null;
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        try {
            writer = new BufferedWriter(new FileWriter(file, true));
            writer.write(log + "\r\n");
            writer.flush();
        } catch (Throwable t) {
            success = false;
            MbiLog.e(t);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ioe) {
                MbiLog.e(ioe);
            }
        }
        return success;
    }

    /**
     * Null or empty text becomes "0"; anything else is returned unchanged.
     */
    protected String orEmpty(String text) {
        return TextUtils.isEmpty(text) ? "0" : text;
    }
}
