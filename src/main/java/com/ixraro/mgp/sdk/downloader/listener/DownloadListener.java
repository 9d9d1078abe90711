/*
 * The public counterpart of the inner listener. It has no start event, and progress arrives as a
 * ProgressInfo rather than as a byte count.
 */
package com.ixraro.mgp.sdk.downloader.listener;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;

/**
 * 下载状态回调，在下载线程上调用
 */
public interface DownloadListener {

	void onDownloadFailed(DownloadAppInfo downloadAppInfo, String errorInfo);

	void onDownloadPaused(DownloadAppInfo downloadAppInfo);

	boolean onDownloadResume(DownloadAppInfo downloadAppInfo);

	void onDownloadSuccess(DownloadAppInfo downloadAppInfo);

	void onDownloadWaiting(DownloadAppInfo downloadAppInfo);

	void onDownloading(DownloadAppInfo downloadAppInfo, ProgressInfo progressInfo);
}
