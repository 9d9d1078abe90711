/*
 * Single entry point of the download SDK: callers start, initialise, pause, resume and install
 * downloads here, and each request is passed to one DownloadManager2. That manager is built with
 * this object as its DownloadListener, so every task event comes back here and is relayed to
 * CallbackManager. CallbackManager hands the event to the listener registered under the same
 * download URL. A caller must call registListener for an item's URL to receive its events, and
 * events for URLs with no listener are dropped.
 */
package com.ixraro.mgp.sdk.downloader;

import android.content.Context;

import com.ixraro.mgp.sdk.downloader.manager.CallbackManager;
import com.ixraro.mgp.sdk.downloader.manager.DownloadManager2;
import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.listener.DownloadInitListener;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;

public class CYMGDownloader implements DownloadListener {

	private static CYMGDownloader sInstance;

	private DownloadManager2 mDownloadManager;
	private Context mContext;
	private CallbackManager mCallbackManager;

	private CYMGDownloader(Context context) {
		this.mContext = context;
		this.mDownloadManager = new DownloadManager2(context, this);
		this.mCallbackManager = CallbackManager.getInstance();
	}

	/**
	 * Only the first call's Context is kept; later calls return the same instance and ignore their
	 * argument. DownloadTask casts this Context to Activity, so the first caller must pass an
	 * Activity.
	 */
	public static synchronized CYMGDownloader getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new CYMGDownloader(context);
		}
		return sInstance;
	}

	public void doDownload(DownloadAppInfo downloadAppInfo) {
		if (null != mDownloadManager) {
			mDownloadManager.download(downloadAppInfo);
		}
	}

	public void doInit(DownloadAppInfo downloadAppInfo, DownloadInitListener listener) {
		if (null != mDownloadManager) {
			mDownloadManager.init(downloadAppInfo, listener);
		}
	}

	public void doInstall(DownloadAppInfo downloadAppInfo) {
		if (null != mDownloadManager) {
			mDownloadManager.install(downloadAppInfo);
		}
	}

	public void doPause(DownloadAppInfo downloadAppInfo) {
		if (null != mDownloadManager) {
			mDownloadManager.pause(downloadAppInfo);
		}
	}

	public void doResume(DownloadAppInfo downloadAppInfo) {
		if (null != mDownloadManager) {
			mDownloadManager.resume(downloadAppInfo);
		}
	}

	@Override
	public void onDownloadFailed(DownloadAppInfo downloadAppInfo, String errorInfo) {
		if (null != mCallbackManager) {
			mCallbackManager.notifyFailed(downloadAppInfo, errorInfo);
		}
	}

	@Override
	public void onDownloadPaused(DownloadAppInfo downloadAppInfo) {
		if (null != mCallbackManager) {
			mCallbackManager.notifyPaused(downloadAppInfo);
		}
	}

	@Override
	public boolean onDownloadResume(DownloadAppInfo downloadAppInfo) {
		if (null != mCallbackManager) {
			mCallbackManager.notifyResume(downloadAppInfo);
		}
		return false;
	}

	@Override
	public void onDownloadSuccess(DownloadAppInfo downloadAppInfo) {
		if (null != mCallbackManager) {
			mCallbackManager.notifySuccess(downloadAppInfo);
		}
	}

	@Override
	public void onDownloadWaiting(DownloadAppInfo downloadAppInfo) {
		if (null != mCallbackManager) {
			mCallbackManager.notifyWaiting(downloadAppInfo);
		}
	}

	@Override
	public void onDownloading(DownloadAppInfo downloadAppInfo, ProgressInfo progressInfo) {
		if (null != mCallbackManager) {
			mCallbackManager.notifyDownloading(downloadAppInfo, progressInfo);
		}

	}

	/**
	 * Listeners are keyed by download URL, so a second registration for the same URL replaces the
	 * first.
	 */
	public void registListener(DownloadAppInfo downloadAppInfo, DownloadListener listener) {
		if (null != mCallbackManager) {
			mCallbackManager.register(downloadAppInfo.getDownload_url(), listener);
		}
	}
}
