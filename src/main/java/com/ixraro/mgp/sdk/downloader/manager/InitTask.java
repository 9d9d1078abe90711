/*
 * Background request run by DownloadManager2 when no local record exists. It sends a GET to the
 * download URL, stores the reported content length as the app size on the shared DownloadAppInfo,
 * and posts success or failure to the listener on the main thread.
 */
package com.ixraro.mgp.sdk.downloader.manager;

import android.os.Handler;
import android.os.Looper;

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
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(info.getDownload_url()).openConnection();
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);
			conn.setRequestMethod("GET");
			// Only status 200 counts as success; any other code is reported with that code added
			// to the message.
			if (conn.getResponseCode() == 200) {

				// getContentLength returns -1 when the server sends no length, and that value is
				// then stored as the app size.
				int apkSize = conn.getContentLength();
				DownloadLog.d("DownloadManager->get apk size:" + apkSize);
				info.setApp_size(apkSize);

				deliver(true, null);
				return;
			}
			deliver(false, "服务器响应异常:" + conn.getResponseCode());
		} catch (Exception e) {
			DownloadLog.e("DownloadManager->" + e.getMessage());
			// Any exception, not only a timeout, is reported with this same message.
			deliver(false, "请求超时");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

	}

	/**
	 * 回调在主线程执行，与本地已有记录时的同步回调一致
	 */
	private void deliver(final boolean success, final String msg) {
		if (null == listener) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (success) {
					listener.onInitSuccess(info, new ProgressInfo());
				} else {
					listener.onInitFail(info, msg);
				}
			}
		});
	}
}
