/*
 * Turns SDK requests into work on DownloadTask objects, one per download URL. download, resume and
 * install fetch the task for the URL from DownloadServiceManager, or create and register one, so
 * repeated calls for a URL share a task and its state; pause acts only on a task that already
 * exists. init answers from the local database when it has a record for the URL, and otherwise
 * starts an InitTask thread that asks the server for the file size.
 */
package com.ixraro.mgp.sdk.downloader.manager;

import android.content.Context;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.db.DBDao;
import com.ixraro.mgp.sdk.downloader.listener.DownloadInitListener;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;
import com.ixraro.mgp.sdk.downloader.service.DownloadTask;
import com.ixraro.mgp.sdk.downloader.utils.DownloadLog;
import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;

public class DownloadManager2 {

    private Context context;
    private DBDao dbDao;
    /**
     * Receives the events of every task this manager creates; CYMGDownloader passes itself here.
     */
    private DownloadListener listener;

    public DownloadManager2(Context context, DownloadListener listener) {
        this.context = context;
        this.dbDao = DBDao.getInstance(context);
        this.listener = listener;
    }

    private void startInitTask(DownloadAppInfo downloadAppInfo, DownloadInitListener listener) {
        // Runs the network request off the caller's thread, and InitTask posts the result back on
        // the main thread.
        new Thread(new InitTask(this, downloadAppInfo, listener)).start();
    }

    /**
     * 游戏下载初始化
     */
    public void init(DownloadAppInfo appInfo, DownloadInitListener listener) {

        ProgressInfo progressInfo = new ProgressInfo();
        // 判断本地是否存在db数据，不存在，去服务器请求数据
        if (dbDao.isDownloadAppInfoExist(appInfo.getDownload_url())) {
            // The listener gets the stored record, not the appInfo passed in, so it sees the saved
            // size and completed bytes; this callback runs synchronously on the caller's thread.
            DownloadAppInfo downloadInfo = dbDao.getDownloadAppInfoByUrl(appInfo.getDownload_url());
            progressInfo.setProgress(DownloadUtil.getDownloadProgress(downloadInfo));
            progressInfo.setPercent(DownloadUtil.getDownloadPercent(downloadInfo));
            if (null != listener) {
                listener.onInitSuccess(downloadInfo, progressInfo);
            }
        } else {

            startInitTask(appInfo, listener);
        }
    }

    /**
     * 下载暂停
     */
    public void pause(DownloadAppInfo downloadAppInfo) {
        DownloadLog.d("DownloadManager->doPause-->>appinfo:" + downloadAppInfo.toString());

        DownloadTask task = DownloadServiceManager.getTask(downloadAppInfo.getDownload_url());
        // Nothing has been started for this URL, so there is nothing to pause and no callback is
        // sent.
        if (task == null) {
            return;
        }
        task.pause();
    }

    /**
     * 下载继续
     */
    public void resume(DownloadAppInfo downloadAppInfo) {
        DownloadLog.d("DownloadManager->doResume-->>appinfo:" + downloadAppInfo.toString());

        DownloadTask task = DownloadServiceManager.getTask(downloadAppInfo.getDownload_url());
        if (task == null) {
            // A resume with no earlier task in this process builds a new one; start then uses the
            // temporary file and the database rows to decide whether to continue or to begin
            // again.
            task = new DownloadTask(downloadAppInfo, context, listener);
            DownloadServiceManager.addTask(downloadAppInfo.getDownload_url(), task);
        }
        task.resume();
    }

    /**
     * 安装
     */
    public void install(DownloadAppInfo downloadAppInfo) {
        DownloadLog.d("DownloadManager->doInstall-->>appinfo:" + downloadAppInfo.toString());

        DownloadTask task = DownloadServiceManager.getTask(downloadAppInfo.getDownload_url());
        if (task == null) {
            task = new DownloadTask(downloadAppInfo, context, listener);
            DownloadServiceManager.addTask(downloadAppInfo.getDownload_url(), task);
        }
        task.install();
    }

    /**
     * 开始下载
     */
    public void download(DownloadAppInfo downloadAppInfo) {
        DownloadLog.d("DownloadManager->doDownload-->>appinfo:" + downloadAppInfo.toString());
        DownloadTask task = DownloadServiceManager.getTask(downloadAppInfo.getDownload_url());
        if (task == null) {
            task = new DownloadTask(downloadAppInfo, context, listener);
            DownloadServiceManager.addTask(downloadAppInfo.getDownload_url(), task);
        }
        task.start();
    }

}
