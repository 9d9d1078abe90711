package com.ixraro.mgp.sdk.downloader.manager;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.listener.DownloadInitListener;
import com.ixraro.mgp.sdk.downloader.utils.DownloadLog;

import java.net.HttpURLConnection;
import java.net.URL;

class InitTask implements Runnable {

	final DownloadInitListener listener;
	final DownloadAppInfo info;
	final DownloadManager2 manager;

	InitTask(DownloadManager2 manager, DownloadAppInfo info, DownloadInitListener listener) {
		this.manager = manager;
		this.info = info;
		this.listener = listener;
	}

	@Override
	public void run() {

		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(info.getDownload_url()).openConnection();
			conn.setConnectTimeout(8000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {

				int apkSize = conn.getContentLength();
				DownloadLog.d("DownloadManager->get apk size:" + apkSize);
				info.setApp_size(apkSize);

				if (null != listener) {
					listener.onInitSuccess(info, new ProgressInfo());
				}
			}
		} catch (Exception e) {
			DownloadLog.e("DownloadManager->" + e.getMessage());
			if (null != listener) {
				listener.onInitFail(info, "请求超时");
			}
		}

	}
}
