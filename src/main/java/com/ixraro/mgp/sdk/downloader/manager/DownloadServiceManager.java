/*
 * Process-wide registry of DownloadTask objects keyed by download URL, which lets DownloadManager2
 * reuse one task per URL across calls.
 */
package com.ixraro.mgp.sdk.downloader.manager;

import com.ixraro.mgp.sdk.downloader.service.DownloadTask;
import com.ixraro.mgp.sdk.downloader.utils.DownloadLog;

import java.util.HashMap;
import java.util.Map;

public class DownloadServiceManager {

    private static Map<String, DownloadTask> taskMap = new HashMap<>();

    /**
     * 添加一个DownloadTask到Map中
     */
    public static void addTask(String url, DownloadTask task) {
        DownloadLog.d("DownloadServiceManager->添加一个DownloadService到Map中");
        // Replaces any task already stored for the same URL.
        taskMap.put(url, task);
    }

    public static DownloadTask getTask(String url){
        return taskMap.get(url);
    }
}
