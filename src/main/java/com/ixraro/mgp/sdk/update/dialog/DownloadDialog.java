/*
 * Shows the progress of one app download and relays the downloader's callbacks to the UI. onCreate
 * inflates the layout by resource name, reads the DownloadAppInfo and the pre-download flag from
 * args, registers a network change receiver and starts the downloader's init. restartDownload
 * registers this dialog as the listener and starts the download. dismiss unregisters the receiver.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.downloader.CYMGDownloader;
import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;
import com.ixraro.mgp.sdk.downloader.utils.StorageUtil;
import com.ixraro.mgp.sdk.update.NetworkChangeReceiver;
import com.ixraro.mgp.sdk.update.OnUpdateStatusListener;
import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.NetworkUtil;
import com.ixraro.mgp.sdk.update.utils.ResourceHelper;
import com.ixraro.mgp.sdk.update.utils.UpdatePrefs;

/**
 * 下载对话框：进度、下载/暂停/继续/安装按钮。下载回调在下载线程上，经 handler 交给 DownloadHandler 刷新界面
 */
public class DownloadDialog extends BaseUpdateDialog implements DownloadListener {

	/**
	 * These are static, so they are shared by all instances, and a later dialog's onCreate
	 * replaces the views and context of an earlier one.
	 */
	static Context context;
	static int downloadStatus;
	static TextView percentText;
	static TextView infoText;
	static TextView actionButton;
	static ProgressBar progressBar;

	CYMGDownloader downloader;
	DownloadAppInfo appInfo;
	ProgressInfo progressInfo;
	boolean paused;
	boolean onWifi;
	boolean preDownloadCanceled;
	String filePath;
	StorageUtil fileLocator;
	Handler handler = new DownloadHandler(this);

	private final Bundle args;
	private NetworkChangeReceiver receiver;

	public DownloadDialog(Context context, Bundle args, OnUpdateStatusListener listener) {
		super(context);
		DownloadDialog.context = context;
		this.args = args;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(context, ResourceHelper.layoutId("update_sdk_2_0_dialog_update_download"), null);
		percentText = (TextView) view.findViewById(ResourceHelper.idId("update_update_download_percent_tv"));
		infoText = (TextView) view.findViewById(ResourceHelper.idId("update_update_download_info_tv"));
		actionButton = (TextView) view.findViewById(ResourceHelper.idId("update_update_download_action_btn"));
		progressBar = (ProgressBar) view.findViewById(ResourceHelper.idId("update_update_download_pb"));
		progressBar.setMax(100);
		setContentView(view);

		appInfo = (DownloadAppInfo) args.getSerializable("DownloadAppInfo");
		preDownloadCanceled = args.getBoolean("isPreDownloadCanceled");
		onWifi = NetworkUtil.isWifiConnected(context);
		downloader = CYMGDownloader.getInstance(context);
		// The cast requires the constructor's context to be an Activity; any other Context throws
		// ClassCastException here.
		fileLocator = new StorageUtil((Activity) context, appInfo, this);
		actionButton.setOnClickListener(new DownloadButtonClickListener(this));
		receiver = new NetworkChangeReceiver(context, new DownloadNetworkListener(this));
		receiver.register();
		downloader.doInit(appInfo, new DownloadInitCallback(this));
	}

	/**
	 * 开始（或重新开始）下载，已下载部分从数据库记录处继续
	 */
	void restartDownload() {
		onWifi = NetworkUtil.isWifiConnected(context);
		Update.getInstance().setDownloaded(true);
		// The listener is registered before doDownload so that the first callbacks already reach
		// this dialog.
		downloader.registListener(appInfo, this);
		downloader.doDownload(appInfo);
	}

	/**
	 * 按下载状态刷新界面
	 */
	void refreshDownloadState(DownloadAppInfo info) {
		// The status code stored in info becomes the message's what, so the handler treats it like
		// the codes the callbacks send.
		downloadStatus = info.getDownloadStatus();
		handler.sendEmptyMessage(downloadStatus);
	}

	/**
	 * Codes sent by the callbacks: 1 waiting, 2 downloading with the ProgressInfo, 3 paused, 4
	 * resumed, 5 success, 8 failed with the error text. Each code is also kept in the static
	 * downloadStatus.
	 */
	private void send(int status, Object obj) {
		downloadStatus = status;
		handler.sendMessage(Message.obtain(handler, status, obj));
	}

	public void destroy() {
		// The null check and reset mean the receiver is unregistered only once, even when destroy
		// runs directly and again from dismiss.
		if (receiver != null) {
			receiver.unregister();
			receiver = null;
		}
	}

	@Override
	public void dismiss() {
		destroy();
		super.dismiss();
	}

	@Override
	public void onDownloadFailed(DownloadAppInfo info, String errorInfo) {
		send(8, errorInfo);
	}

	@Override
	public void onDownloadPaused(DownloadAppInfo info) {
		send(3, null);
	}

	@Override
	public boolean onDownloadResume(DownloadAppInfo info) {
		send(4, null);
		return false;
	}

	@Override
	public void onDownloadSuccess(DownloadAppInfo info) {
		// The installed flag is written to UpdatePrefs before status 5 is posted to the handler.
		UpdatePrefs.setNewVersionInstalled(context, true);
		send(5, null);
	}

	@Override
	public void onDownloadWaiting(DownloadAppInfo info) {
		send(1, null);
	}

	@Override
	public void onDownloading(DownloadAppInfo info, ProgressInfo progress) {
		progressInfo = progress;
		send(2, progress);
	}
}
