/*
 * Picks the download folder and checks, before a download starts, that storage, network, package
 * size and free space allow it. The constructor keeps the activity, app info and listener, and
 * looks up StorageManager's getVolumePaths by reflection. getStoragePath uses the app's external
 * files folder when external storage is mounted, and otherwise the first path from that reflected
 * call. isEnvironmentAllow reports each failure to the listener and creates the folder once every
 * check passes.
 */
package com.ixraro.mgp.sdk.downloader.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.constants.DownloadConstants;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageUtil {

    private Activity mActivity;
    private DownloadAppInfo mAppInfo;
    private DownloadListener mDownloadListener;

    /**
     * Null when the activity is null or the method is not found, and getVolumePaths then returns
     * null.
     */
    private Method mMethodGetPaths;

    private StorageManager mStorageManager;

    public StorageUtil(Activity activity, DownloadAppInfo appInfo, DownloadListener downloadListener) {
        mActivity = activity;
        mAppInfo = appInfo;
        mDownloadListener = downloadListener;
        if (activity != null) {
            mStorageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
            try {
                mMethodGetPaths = mStorageManager.getClass().getMethod("getVolumePaths");
            } catch (NoSuchMethodException e) {
                DownloadLog.e(e.getMessage());
            }
        }
    }

    public static long getFreeSpaceBytes(String path) {
        long result = 0l;
        final StatFs stat = new StatFs(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            result = stat.getAvailableBytes();
        } else {
            // Below API 18 the block count is cast to long before multiplying, so large volumes do
            // not overflow int.
            result = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        }
        return result;
    }

    /**
     * Returns null when the method is missing or the reflective call fails.
     */
    private String[] getVolumePaths() {
        if (mMethodGetPaths == null) {
            return null;
        }
        try {
            Object value = mMethodGetPaths.invoke(mStorageManager);
            String[] array = (String[]) value;
            return array;
        } catch (IllegalArgumentException e) {
            DownloadLog.e(e.getMessage());
        } catch (IllegalAccessException e) {
            DownloadLog.e(e.getMessage());
        } catch (InvocationTargetException e) {
            DownloadLog.e(e.getMessage());
        }
        return null;
    }

    public String getFilePath(Context context, DownloadAppInfo appInfo) {
        // The storage path already ends with a separator, so the package id becomes the file name
        // inside that folder.
        return getStoragePath() + appInfo.getPackage_id();
    }

    public String getStoragePath() {
        String directory;
        if (isSdPresent()) {
            // App-specific external folder named by DEFAULT_STORAGE_FOLDER, with a trailing
            // separator added.
            directory = mActivity.getExternalFilesDir(DownloadConstants.DEFAULT_STORAGE_FOLDER)
                    + File.separator;
        } else {
            // Needs a non-null volume list; isEnvironmentAllow checks for that case before it
            // calls here.
            directory = getVolumePaths()[0] + File.separator + DownloadConstants.DEFAULT_STORAGE_FOLDER
                    + File.separator;
        }
        return directory;
    }

    public boolean isEnvironmentAllow() {
        // Returning early when neither storage source exists also keeps getStoragePath from
        // indexing a null array.
        if (!isSdPresent() && getVolumePaths() == null) {
            mAppInfo.setDownloadStatus(8);
            mDownloadListener.onDownloadFailed(mAppInfo, "存储不可用");
            return false;
        }
        String parentPath = getStoragePath();
        // Checks run in order: storage, network, size, free space. Each failure sets status 8, reports a
        // message to the listener and returns false. The folder is created only on success.
        if (!DownloadUtil.isNetworkConnected(mActivity)) {
            mAppInfo.setDownloadStatus(8);
            mDownloadListener.onDownloadFailed(mAppInfo, "网络不可用");
            return false;
        }
        if (mAppInfo.getApp_size() < 0) {//长度异常
            mAppInfo.setDownloadStatus(8);
            mDownloadListener.onDownloadFailed(mAppInfo, "App包异常");
            return false;
        }

        if (isSdPresent()) {
            // Free space is read at the external storage root and must strictly exceed the app
            // size plus MIN_SDCARD_SIZE.
            long availableBytes = getFreeSpaceBytes(Environment
                    .getExternalStorageDirectory().getAbsolutePath());
            if (availableBytes > (mAppInfo.getApp_size() + DownloadConstants.MIN_SDCARD_SIZE)) {
                DownloadUtil.mkdir(parentPath);
                return true;
            } else {
                mAppInfo.setDownloadStatus(8);
                mDownloadListener.onDownloadFailed(mAppInfo, "SD卡空间不足");
                return false;
            }
        } else {
            // Without mounted external storage, the first volume path is measured against the app
            // size plus MIN_ROM_SIZE.
            StatFs statFs = new StatFs(getVolumePaths()[0]);
            long blocSize = statFs.getBlockSize();
            long freeBlocks = statFs.getAvailableBlocks();// 获取可供程序使用的空间
            long fileSize = freeBlocks * blocSize;
            if (fileSize < (mAppInfo.getApp_size() + DownloadConstants.MIN_ROM_SIZE)) {
                mAppInfo.setDownloadStatus(8);
                mDownloadListener.onDownloadFailed(mAppInfo, "rom空间不足");
                return false;
            } else {
                DownloadUtil.mkdir(parentPath);
            }
        }
        return true;
    }

    public boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

}
