/*
 * Downloads an APK through the system DownloadManager and, once the completion broadcast reports
 * that download, opens the file with the package installer. downApk enqueues the request into the
 * public Downloads folder under sandglass and records the id with its file name in downFiles.
 * onReceive looks the id up, checks the status with isDownloadSuccessful and rebuilds the same
 * path. All of this state lives in the single instance from getInstance, so only that instance
 * knows which ids are pending.
 */
package com.pelritec.game.view;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.util.LongSparseArray;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Maps each enqueued download id to its saved file name. An id not found here is ignored in
     * onReceive, so only downloads started by downApk lead to an install.
     */
    private LongSparseArray<String> downFiles = new LongSparseArray<>();
    private DownloadManager downloadManager;
    private static DownloadCompleteReceiver receiver;

    private DownloadCompleteReceiver() {

    }

    public static DownloadCompleteReceiver getInstance() {
        return DownloadCompleteReceiverHolder.instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // If the extra is absent the id falls back to -1, which has no entry in downFiles, so
            // the method returns early.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String fileName = downFiles.get(downloadApkId);
            if (fileName == null || !isDownloadSuccessful(context, downloadApkId)) {
                return;
            }
            //安装apk文件
            Uri uri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/sandglass/" + fileName));

            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(install);
        }
    }

    private static boolean isDownloadSuccessful(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return false;
        }
        try {
            // moveToFirst is false when no row matches the id, for example after removeApk, so
            // that case counts as not successful. The finally block closes the cursor on every
            // path.
            return cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }


    /**
     * 执行系统方法下载APK
     *
     * @param url APK 下载地址
     */
    public synchronized void downApk(Context context, String url) {
        // Takes the text after the last slash, so a/b/game.apk gives game.apk. With no slash,
        // lastIndexOf is -1, so the whole url is used.
        String saveFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(saveFileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(false);

        //设置下载的路径
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sandglass/" + saveFileName);
        long downloadApkId = downloadManager.enqueue(request);
        downFiles.put(downloadApkId, saveFileName);
    }

    public synchronized void removeApk(long downloadId) {
        downloadManager.remove(downloadId);
    }

    private static class DownloadCompleteReceiverHolder {
        private static final DownloadCompleteReceiver instance = new DownloadCompleteReceiver();
    }
}
