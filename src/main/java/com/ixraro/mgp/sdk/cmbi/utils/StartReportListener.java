/*
 * Handles the result of the start report request. On failure it saves the request parameters to
 * start.log, in the same IxraRo/<appId>/newMBI/newLog folder the activation listener uses. On
 * success it only logs and changes no stored state.
 */
package com.ixraro.mgp.sdk.cmbi.utils;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;

import java.io.File;

class StartReportListener implements OnHttpRequestListener {
    final Context context;
    final AppConfig config;
    final RequestParams params;


    StartReportListener(AppConfig config, Context context, RequestParams params) {
        this.config = config;
        this.context = context;
        this.params = params;
    }

    @Override
    public void onError(String msg) {
        MbiLog.i("start magic send fail: " + msg);

        // Everything is inside a catch for Throwable, so a failure at any step, including
        // getExternalFilesDir returning null, is only logged and leaves no file written.
        try {
            String dir = "IxraRo" + File.separator + this.config.getAppId() + File.separator + "newMBI" + File.separator + "newLog";
            File baseDir = new File(context.getExternalFilesDir("").getAbsolutePath(), dir);
            File logFile = new File(baseDir, "start.log");
            // Deleting first keeps only the latest failed request; if params is null, the file is
            // simply removed.
            if (logFile.exists()) {
                logFile.delete();
            }

            if(this.params != null) {
                MbiUtils.appendLine(logFile, this.params.getParamString());
            }
        } catch (Throwable e) {
            MbiLog.e(e.getMessage());
        }
    }

    @Override
    public void onSuccess(String result, String msg) {
        MbiLog.i("start magic send success : " + msg);
    }
}
