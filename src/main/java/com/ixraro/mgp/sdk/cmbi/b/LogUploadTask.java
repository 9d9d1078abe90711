/*
 * When enabled, zips every file in the log directory into one archive in the base directory,
 * deletes the log directory, and uploads pending archives in batches under 10 MB. Uploads go to
 * the current shared domain over http on port 81. Archives are deleted only when the server
 * replies with success true. A non-200 reply, or an I/O or JSON error on the first domain,
 * switches the shared domain once and retries. Failures on the backup domain leave the files for a
 * later run.
 */
package com.ixraro.mgp.sdk.cmbi.b;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.FileUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.DateUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploadTask extends LogWriterTask {
    /**
     * False by default, so run does nothing until setEnabled(true) is called.
     */
    private boolean enabled;

    public LogUploadTask(Context context, AppConfig config) {
        super(context, config);
    }

    /**
     * Does nothing without a network connection. In listing order, it takes only .zip files that
     * keep the running total under 10 MB; a file that would overflow is skipped, but later smaller
     * ones may still fit. For example, with archives of 6, 5 and 3 MB, it takes the first and
     * third (9 MB) and the 5 MB one waits.
     */
    private void uploadZipFiles() {
        if (!NetWorkUtils.isNetworkConnected(getContext())) {
            MbiLog.d("Network no connection,next time upload log file");
            return;
        }

        Map<String, File> files = new HashMap<>();

        File[] zips = getConfig().getBaseDir().listFiles();

        long sumSize = 0;
        if (zips != null && zips.length > 0) {
            for (File file : zips) {
                if (file.getName().endsWith(".zip") && (sumSize + file.length()) < 10 * 1024 * 1024) {
                    sumSize += file.length();
                    files.put(file.getName(), file);
                }
            }
        }

        if (!files.isEmpty()) {
            uploadFiles(files);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (enabled) {
            File[] logs = getConfig().getLogDir().listFiles();
            if (logs != null && logs.length > 0) {
                MbiLog.d("start zip log length = " + logs.length);

                // The archive name is "_", the app id, "_", the formatted date, "_" and the server
                // name, followed by ".zip".
                StringBuffer compressName = new StringBuffer();
                compressName.append("").append("_").append(getConfig().getAppId())
                        .append("_").append(DateUtils.format(new Date(), "")).append("_").append(getConfig().getServerName()).append(".zip");
                File outfile = new File(getConfig().getBaseDir(), compressName.toString());
                try {
                    FileUtils.zipFiles(logs, outfile);
                } catch (IOException e) {
                    MbiLog.i(e.getMessage());
                }

                // Runs whether or not zipping succeeded. appendLine recreates the directory on the
                // next write through mkdirs.
                FileUtils.deleteRecursively(getConfig().getLogDir());
            }

            // Runs even when there were no new logs, so archives left by earlier failed uploads
            // get another attempt.
            uploadZipFiles();
        }
    }

    private void uploadFiles(Map<String, File> files) {
        MbiLog.d("upload log file start,size=" + files.size());
        // The scheme is switched to http; the port and servlet path are added below.
        String domain = AppConfig.domains[AppConfig.getDomainIndex()].replace("https", "http");
        try {
            String url = domain + ":81/AppServer/UploadFileServlet";
            String result = HttpUtils.uploadFile(getConfig(), url, files);
            MbiLog.i("upload file result =  " + result);
            // The marker "not200" stands for a non-200 status. Any other result is parsed as JSON
            // with a boolean success field.
            if (result.equals("not200")) {
                retryUpload(domain, files);
            } else {
                JSONObject object = new JSONObject(result);
                boolean isSuccess = object.getBoolean("success");
                // When success is false, the files stay for the next run and no domain switch
                // happens.
                if (isSuccess) {
                    for (Map.Entry<String, File> entry : files.entrySet()) {
                        entry.getValue().delete();
                    }
                }
            }
        } catch (IOException | JSONException e) {
            MbiLog.e("upload file exception = " + e.getMessage());
            retryUpload(domain, files);
        }
    }

    // 仅在主域名失败时切换到备用域名重试一次
    private void retryUpload(String baseUrl, Map<String, File> files) {
        // Removes "http" from the attempted base and compares it with the primary domain minus
        // "https". Only a failure on the first domain therefore switches and retries, and a
        // failure on the backup ends the recursion. The shared index is never reset here, so later
        // uploads keep using the backup domain.
        if (baseUrl.replace("http", "").equals(AppConfig.domains[0].replace("https", ""))) {
            AppConfig.switchDomain();
            uploadFiles(files);
        }
    }
}
