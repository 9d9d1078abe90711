/*
 * Keeps one DownloadListener per download URL and forwards each download event to the listener
 * stored under the event's URL. Every notify method looks the listener up through getListener and
 * does nothing when none is found, so events that arrive before registration are lost.
 */
package com.ixraro.mgp.sdk.downloader.manager;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;

import java.util.HashMap;

public class CallbackManager {
	/**
	 * Static map from download URL to listener; it is created in the constructor, and getInstance
	 * makes that constructor run only once.
	 */
	private static HashMap<String, DownloadListener> listeners;
	private static CallbackManager instance;
	
	private CallbackManager() {
		listeners = new HashMap<>();
	}
	
	public static synchronized CallbackManager getInstance() {
		if (instance == null) {
			instance = new CallbackManager();
		}
		return instance;
	}
	
	public void notifyResume(DownloadAppInfo appInfo) {
		DownloadListener listener = getListener(appInfo.getDownload_url());
		if (listener != null) {
			listener.onDownloadResume(appInfo);
		}
	}

	public void notifySuccess(DownloadAppInfo appInfo) {
		DownloadListener listener = getListener(appInfo.getDownload_url());
		if (listener != null) {
			listener.onDownloadSuccess(appInfo);
		}
	}
	
	public void notifyWaiting(DownloadAppInfo appInfo) {
		DownloadListener listener = getListener(appInfo.getDownload_url());
		if (listener != null) {
			listener.onDownloadWaiting(appInfo);
		}
	}
	
	/**
	 * put replaces any listener already stored under the same key.
	 */
	public void register(String key, DownloadListener listener) {
		if (listeners != null) {
			listeners.put(key, listener);
		}
	}
	
	/**
	 * Returns null when nothing is registered under key, which makes every notify method a no-op
	 * for that URL.
	 */
	public DownloadListener getListener(String key) {
		DownloadListener listener = null;
		if (listeners != null) {
			listener = listeners.get(key);
		}
		return listener;
	}
	
	public void notifyPaused(DownloadAppInfo appInfo) {
		DownloadListener listener = getListener(appInfo.getDownload_url());
		if (listener != null) {
			listener.onDownloadPaused(appInfo);
		}
	}

	public void notifyFailed(DownloadAppInfo appInfo, String errorInfo) {
		DownloadListener listener = getListener(appInfo.getDownload_url());
		if (listener != null) {
			listener.onDownloadFailed(appInfo, errorInfo);
		}
	}
	
	/**
	 * Called on every progress update, so the listener keeps getting the same ProgressInfo object
	 * that DownloadTask updates in place.
	 */
	public void notifyDownloading(DownloadAppInfo appInfo, ProgressInfo progress) {
		DownloadListener listener = getListener(appInfo.getDownload_url());
		if (listener != null) {
			listener.onDownloading(appInfo, progress);
		}
	}
}
