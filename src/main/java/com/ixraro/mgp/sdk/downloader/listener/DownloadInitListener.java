/*
 * Reports whether preparing a download succeeded, either with starting progress or with a failure
 * message.
 */
package com.ixraro.mgp.sdk.downloader.listener;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;

/**
 * 下载初始化回调
 */
public interface DownloadInitListener {

	void onInitSuccess(DownloadAppInfo appInfo, ProgressInfo progressInfo);

	void onInitFail(DownloadAppInfo appInfo, String msg);
}
