/*
 * Downloads one app file into a temporary file and reports its lifecycle. start calls prepareFiles
 * to set up the files and database rows, then launches one DownloadThread per DownloadThreadInfo.
 * Each thread reports back through the DownloadInnerListener callbacks here, which set the
 * download status, save it through DBDao and forward it to the outer listener. install opens the
 * system package installer, and first asks for the install permission when the app lacks it.
 */
package com.ixraro.mgp.sdk.downloader.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.DownloadThreadInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.constants.DownloadConstants;
import com.ixraro.mgp.sdk.downloader.db.DBDao;
import com.ixraro.mgp.sdk.downloader.listener.DownloadInnerListener;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;
import com.ixraro.mgp.sdk.downloader.utils.DownloadLog;
import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;
import com.ixraro.mgp.sdk.downloader.utils.StorageUtil;
import com.ixraro.mgp.sdk.permissions.CYPermissions;
import com.ixraro.mgp.sdk.permissions.android.FileProvider;
import com.ixraro.mgp.sdk.permissions.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载服务
 */
public class DownloadTask implements DownloadInnerListener {

    /**
     * Number of byte ranges, and so of threads, that createThreadInfos splits the file into.
     */
    private int threadCount = 1;// 开启的线程数量

    private DownloadAppInfo appInfo;
    /**
     * Bytes already downloaded; read back from the database when a partial download continues.
     */
    private int completeSize = 0; // 已下载大小
    private DownloadListener listener;
    private StorageUtil storageUtil;

    private String tempFilePath;
    private String url;
    private DBDao dbDao;
    private ProgressInfo progressInfo;

    private File tempFile; // 临时文件
    private List<DownloadThread> threadTasks; // 将所有线程任务放入集合，便于管理
    private List<DownloadThreadInfo> threadInfos; // 所有threadInfo集合
    private int appSize;
    private boolean started = false;
    Context context;

    public DownloadTask(DownloadAppInfo appInfo, Context context, DownloadListener listener) {
        this.appInfo = appInfo;
        this.url = appInfo.getDownload_url();
        this.context = context;
        this.listener = listener;
        dbDao = DBDao.getInstance(context);
        appSize = appInfo.getApp_size();
        progressInfo = new ProgressInfo();
        threadTasks = new ArrayList<>();
        // The cast requires the Context to be an Activity; any other Context makes construction
        // throw ClassCastException.
        storageUtil = new StorageUtil((Activity) context, appInfo, listener);
    }

    /**
     * 开始下载之前的准备工作。创建临时文件及根据下载情况是否需要创建创建好ThreadInfo。
     */
    private void prepareFiles() {

        // 获取文件路径，判断此文件是否下载完成；文件名取自下载地址
        appInfo.setPackage_id(DownloadUtil.getPackageName(url));
        String filePath = storageUtil.getFilePath(context, appInfo);
        File file = new File(filePath);
        // Any finished file at the target path is deleted, so every call goes on to a new or
        // continued download into the temporary file.
        if (file.exists()) {
            DownloadLog.d("DownloadService->文件已经下载完成，重新下载，先删除已有文件！");
            file.delete();
        }

        File filetemp = new File(filePath + DownloadConstants.UNFINISHED_SUFFIX);

        // 判断临时文件是否存在，再判断是重新下载还是下载到一半被暂停
        if (filetemp.exists()) {

            // A temporary file with thread rows in the database means the download stopped part
            // way; without those rows the byte offsets are unknown, so the download starts again
            // from zero.
            boolean threadExist = hasThreadInfo(url);
            if (threadExist) {
                // 下载未完成，从db中读取threadInfo及已下载大小
                DownloadLog.d("DownloadService->下载未完成的文件，从数据库中读取已下载的长！");
                threadInfos = dbDao.getDownloadThreadInfos(url);
                // Restores the completed byte count, so progress continues from where it stopped
                // instead of from 0.
                completeSize = dbDao.getDownloadAppInfoByUrl(url).getCompeleteSize();
                appInfo.setCompeleteSize(completeSize);
            } else {
                // 不存在该threadInfo，该应用下载过，下载进程不存在，重新开始下载,删除temp文件
                filetemp.delete();
                DownloadLog.d("DownloadService->该应用下载过，下载进程不存在，删除temp文件,重新开始下载");
                createThreadInfos();
                dbDao.saveDownloadThreadInfos(threadInfos); // 说明不存在，重新下载，加入到数据库中
                appInfo.setPackage_id(DownloadUtil.getPackageName(url));
                dbDao.delDownloadAppInfoByUrl(url);
                dbDao.saveDownloadAppInfos(appInfo);

            }

        } else {
            // 如果临时文件不存在，将数据库中已有的记录删除
            DownloadLog.d("DownloadService->该应用未下载过，创建数据库，保存下载记录");
            // With no temporary file, any earlier rows for this URL describe data that no longer
            // exists. Running threads are signalled and the old thread and app rows are removed
            // before the fresh ones are saved.
            createThreadInfos();
            if (dbDao.isDownloadAppInfoExist(url)) {
                DownloadLog.d("DownloadService->该应用下载过，本地删除后,更新数据库,重新开始下载");
                pause();
                dbDao.delDownloadThreadInfoByUrl(url);
                dbDao.delDownloadAppInfoByUrl(url);
            }
            DownloadLog.d("DownloadService->该应用未下载过，第一次下载,创建数据库，保存下载记录");
            dbDao.saveDownloadThreadInfos(threadInfos); // 说明不存在，重新下载，加入到数据库中
            appInfo.setPackage_id(DownloadUtil.getPackageName(url));
            dbDao.saveDownloadAppInfos(appInfo);

        }
    }

    /**
     * 将下载任务分配给线程
     */
    private void createThreadInfos() {
        // Integer division leaves the remainder to the last range. With appSize 1000 and
        // threadCount 3, range is 333, giving 0-332, 333-665 and 666-999; with threadCount 1 the
        // loop is skipped and one range covers 0 to appSize - 1.
        int range = appSize / threadCount;
        threadInfos = new ArrayList<DownloadThreadInfo>();
        for (int i = 0; i < threadCount - 1; i++) {
            DownloadThreadInfo threadInfo = new DownloadThreadInfo(i, i * range, (i + 1) * range - 1, 0, url);
            threadInfos.add(threadInfo);
        }

        DownloadThreadInfo threadInfo = new DownloadThreadInfo(threadCount - 1, (threadCount - 1) * range, appSize - 1, 0, url);
        threadInfos.add(threadInfo);
    }

    /**
     * 打开安装程序
     */
    final void openInstaller() {
        File apkFile = new File(storageUtil.getFilePath(context, appInfo));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a plain file URI cannot be handed to another app, so a FileProvider
        // content URI is used and read access is granted to the installer. Its authority is built
        // from the app's package name and must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = context.getApplicationContext().getPackageName();
            uri = FileProvider.getUriForFile(context, packageName + ".cyou.update.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 暂停
     */
    public void pause() {
        // Passes state 3 to each thread started by the latest start, the same value
        // onDownloadPaused stores as the status; the outer listener is then told the item is
        // waiting.
        for (DownloadThread task : threadTasks) {
            task.setDownloadState(3);
        }
        onDownloadWaiting(appInfo);
    }

    /**
     * 恢复
     */
    public void resume() {
        // Status 4 is set before start, so start's check for status 2 does not block the restart.
        appInfo.setDownloadStatus(4);
        onDownloadWaiting(appInfo);
        start();

    }

    @Override
    public void onDownloadStart(DownloadAppInfo appInfo) {
    }

    @Override
    public void onDownloadFailed(DownloadAppInfo appInfo, String errorInfo) {
        DownloadLog.d("DownloadService->onDownloadFailed#errorInfo:" + errorInfo);
        appInfo.setDownloadStatus(8);
        if (listener != null) {
            listener.onDownloadFailed(appInfo, errorInfo);
        }
        dbDao.updateDownloadAppInfo(this.appInfo);
    }

    @Override
    public void onDownloadPaused(DownloadAppInfo appInfo) {
        DownloadLog.d("DownloadService->onDownloadPaused:" + appInfo.toString());
        appInfo.setDownloadStatus(3);
        if (listener != null) {
            listener.onDownloadPaused(appInfo);
        }
        dbDao.updateDownloadAppInfo(this.appInfo);
    }

    @Override
    public boolean onDownloadResume(DownloadAppInfo appInfo) {
        DownloadLog.d("DownloadService->onDownloadResume:" + appInfo.toString());
        appInfo.setDownloadStatus(4);
        dbDao.updateDownloadAppInfo(this.appInfo);
        if (listener != null) {
            listener.onDownloadResume(appInfo);
        }
        return false;
    }

    @Override
    public void onDownloadSuccess(DownloadAppInfo appInfo) {
        DownloadLog.d("DownloadService->onDownloadSuccess:" + appInfo.toString());
        appInfo.setDownloadStatus(5);
        if (listener != null) {
            listener.onDownloadSuccess(appInfo);
        }
        dbDao.updateDownloadAppInfo(this.appInfo);
        completeSize = 0;
    }

    @Override
    public void onDownloadWaiting(DownloadAppInfo appInfo) {
        appInfo.setDownloadStatus(1);
        if (listener != null) {
            listener.onDownloadWaiting(appInfo);
        }
    }

    @Override
    public void onDownloading(DownloadAppInfo appInfo, int completeSize) {
        appInfo.setDownloadStatus(2);
        appInfo.setCompeleteSize(completeSize);
        if (null != listener) {
            // The one progressInfo object is overwritten on each call, and it is only computed
            // when a listener exists.
            progressInfo.setPercent(DownloadUtil.getDownloadPercent(appInfo));
            progressInfo.setProgress(DownloadUtil.getDownloadProgress(appInfo));
            listener.onDownloading(appInfo, progressInfo);
        }
    }

    private boolean hasThreadInfo(String url) {
        return dbDao.isDownloadThreadInfoExist(url);
    }

    public void install() {
        if (PermissionUtils.isHasInstallPermission(context)) {
            DownloadLog.d("DownloadService->APP拥有安装权限,执行安装操作");
            openInstaller();
        } else {
            DownloadLog.d("DownloadService->APP没有安装权限,即将动态申请");
            // Asks for the install-packages permission at runtime; PermissionCallback opens the
            // installer when the result allows it.
            CYPermissions.with((Activity) context)
                    .permission("android.permission.REQUEST_INSTALL_PACKAGES")
                    .request(new PermissionCallback(this));
        }
    }

    public void start() {
        // Returns without any callback from this method when storageUtil reports that the
        // environment does not allow the download.
        if (!storageUtil.isEnvironmentAllow()) {
            return;
        }
        // 已经在下载，直接返回
        if (appInfo.getDownloadStatus() == 2) {
            return;
        }
        prepareFiles();
        // threadInfos is null only if the database returns no rows for a download being continued,
        // and then no thread is started.
        if (threadInfos != null) {
            appInfo.setDownloadStatus(2);
            tempFilePath = storageUtil.getFilePath(context, appInfo) + DownloadConstants.UNFINISHED_SUFFIX;
            tempFile = new File(tempFilePath);
            // Clears the threads from an earlier start, so pause reaches only the ones created
            // now.
            if (threadTasks != null && !threadTasks.isEmpty()) {
                threadTasks.clear();
            }

            for (DownloadThreadInfo threadInfo : threadInfos) {
                DownloadThread task = new DownloadThread(context, threadInfo, appInfo, tempFile, dbDao, this);
                task.start();
                threadTasks.add(task);
            }
        }
    }

}
