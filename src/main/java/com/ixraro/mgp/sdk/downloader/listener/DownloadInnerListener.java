/*
 * Events that download threads send to their task. onDownloading passes a raw completed byte
 * count, and onDownloadResume returns a boolean decision.
 */
package com.ixraro.mgp.sdk.downloader.listener;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;

/**
 * 下载线程向下载任务汇报的回调
 */
public interface DownloadInnerListener {

	void onDownloadStart(DownloadAppInfo appInfo);

	void onDownloadFailed(DownloadAppInfo appInfo, String errorInfo);

	void onDownloadPaused(DownloadAppInfo appInfo);

	boolean onDownloadResume(DownloadAppInfo appInfo);

	void onDownloadSuccess(DownloadAppInfo appInfo);

	void onDownloadWaiting(DownloadAppInfo appInfo);

	void onDownloading(DownloadAppInfo appInfo, int completeSize);
}
