/*
 * Handles the result of the activation report request. On success it marks the device active
 * through ShareUtils. On failure it saves the request parameters to active.log, under
 * IxraRo/<appId>/newMBI/newLog in the app's external files directory.
 */
package com.ixraro.mgp.sdk.cmbi.utils;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

import java.io.File;

class ActivationReportListener implements OnHttpRequestListener {
    final Context context;
    final AppConfig config;
    final RequestParams params;

    ActivationReportListener(Context context, AppConfig config, RequestParams params) {
        this.context = context;
        this.config = config;
        this.params = params;
    }

    @Override
    public void onError(String msg) {
        MbiLog.i("发送CMBI激活数据失败: "+msg);

        String dir = "IxraRo" + File.separator + this.config.getAppId() + File.separator + "newMBI" + File.separator + "newLog";
        // getExternalFilesDir returns null when storage is unavailable; nothing can be written then.
        File externalDir = this.context.getExternalFilesDir("");
        if (externalDir == null) {
            MbiLog.i("外部存储不可用，无法保存激活数据");
            return;
        }
        // Any existing log is deleted before writing, so the file holds only the parameters of the
        // latest failed request.
        File baseDir = new File(externalDir.getAbsolutePath(), dir);
        File logFile = new File(baseDir, "active.log");
        if (logFile.exists()) {
            logFile.delete();
        }

        // When params is null the old file is still deleted and nothing replaces it.
        if(this.params != null) {
            MbiUtils.appendLine(logFile, this.params.getParamString());
        }
    }

    @Override
    public void onSuccess(String result, String msg) {
        MbiLog.i("发送CMBI激活数据成功");
        ShareUtils.setActive(this.context);
    }

}
