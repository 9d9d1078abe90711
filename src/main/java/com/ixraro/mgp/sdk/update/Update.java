/*
 * Runs the in-app update flow as a single shared instance. start must come first, because it sets
 * the Activity, the listener and a DownloadAppInfo copied from the UpdateInfo. It then calls
 * initData, which compares the version and URL with the stored preferences and loads the canceled
 * and installed flags. change2UpdateDialog uses the update level and those flags to pick a dialog
 * tag. changeDialogFragment builds that dialog and records the tag, and the dismiss and destroy
 * methods later act on it.
 */
package com.ixraro.mgp.sdk.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.update.dialog.DownloadDialog;
import com.ixraro.mgp.sdk.update.dialog.ForceNoticeDialog;
import com.ixraro.mgp.sdk.update.dialog.NetErrorDialog;
import com.ixraro.mgp.sdk.update.dialog.NotForceNoticeDialog;
import com.ixraro.mgp.sdk.update.dialog.SpaceNotEnoughDialog;
import com.ixraro.mgp.sdk.update.dialog.WifiNoticeDialog;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;
import com.ixraro.mgp.sdk.update.utils.ResourceHelper;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;
import com.ixraro.mgp.sdk.update.utils.UpdatePrefs;

/**
 * 
 * @ClassName: Update
 * @Description: 更新实现类
 */
public class Update {

	private Activity mContext;

	private WifiNoticeDialog mWifiNoticeDialog;

	private SpaceNotEnoughDialog mSpaceNotEnoughDialog;

	private DownloadDialog mDownloadDialog;
	private ForceNoticeDialog mUpdateForceNoticeDialog;
	private NetErrorDialog mNetErrorDialog;

	/**
	 * Starts empty, so dismiss and destroy calls made before any dialog is shown do nothing.
	 */
	private String mCurrentTag = "";
	private DownloadAppInfo mAppInfo;
	protected static final int GET_NEW_PACKAGE_INFO_SUCCESS = 0;
	protected static final int GET_NEW_PACKAGE_INFO_FAILURE = 1;
	/**
	 * 动画结束
	 */
	public static final int ON_ANIMATION_END = 2;
	private boolean isDownloaded = false;
	private boolean isPreDownloadCanceled;
	private boolean isDownloadedCompleted;
	private int update_level;
	private OnUpdateStatusListener onUpdateStatusListener;
	private int package_size;

	private boolean isWillingDownloadWithoutWifi = false;
	private boolean isWifiConnected;
	private boolean isNetConnected;

	/**
	 * 唯一单例模式
	 * 
	 * @Title: getInstance
	 * @return Update
	 */
	public static Update getInstance() {
		return SingletonHolder.instance;
	}

	private Update() {

	}

	/**
	 * 根据更新等级切换更新Dialog界面
	 * 
	 * @Title: change2UpdateDialog
	 */
	public void change2UpdateDialog() {
		// Level 0 reports finish at once, and levels 1 and 2 show a dialog. Any other value shows
		// nothing and never calls onFinish. For example, level 2 with a stored cancel flag skips
		// the force notice and opens the download dialog.
		update_level = mAppInfo.getUpdate_level();
		switch (update_level) {
		case 0:// 无需更新
			onUpdateStatusListener.onFinish();
			break;
		case 2:// 强制更新
			if (!isPreDownloadCanceled && !isDownloadedCompleted) {
				changeDialogFragment("CYMGUpdateForceNoticeDialogFragment");
			} else {
				changeDialogFragment("CYMGUpdateDownloadDialogFragment");
			}
			break;
		case 1:// 非强制更新
			if (!isPreDownloadCanceled && !isDownloadedCompleted) {
				changeDialogFragment("CYMGUpdateNoForceNoticeDialogFragment");
			} else {
				changeDialogFragment("CYMGUpdateDownloadDialogFragment");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @Title: changeDialogFragment
	 * @Description: 根据状态来切换dialog显示界面
	 * @param TAG 界面标签
	 */
	public void changeDialogFragment(String TAG) {
		// Recorded before branching, so an unmatched tag still becomes the current tag even though
		// no dialog is built.
		mCurrentTag = TAG;

		if (TAG.equals("CYMGUpdateDownloadDialogFragment")) {
			UpdateLog.d("Update->change to CYMGUpdateDownloadDialogFragment");
			Bundle bundle = new Bundle();
			bundle.putSerializable("DownloadAppInfo", mAppInfo);
			bundle.putInt("package_size", package_size);
			bundle.putBoolean("isPreDownloadCanceled", isPreDownloadCanceled);
			// package_size is in KB and is checked here before the download dialog is built, so
			// too little space opens the space dialog instead.
			boolean isEnough = isEnoughForDownload(package_size);// 判断是否存储空间足够

			if (!isEnough) {
				
				mSpaceNotEnoughDialog = new SpaceNotEnoughDialog(mContext,
						update_level == 2, onUpdateStatusListener);
				if (!mSpaceNotEnoughDialog.isShowing()) {
					mSpaceNotEnoughDialog.show();
				}
			} else {// 有足够空间

				mDownloadDialog = new DownloadDialog(mContext,
						bundle, onUpdateStatusListener);
				if (!mDownloadDialog.isShowing()) {
					mDownloadDialog.show();
				}
			}
			
		} else if (TAG.equals("CYMGUpdateForceNoticeDialogFragment")) {
			UpdateLog.d("Update->change to CYMGUpdateForceNoticeDialogFragment");

			Bundle bundle = new Bundle();
			bundle.putSerializable("DownloadAppInfo", mAppInfo);
			bundle.putInt("package_size", package_size);

			mUpdateForceNoticeDialog = new ForceNoticeDialog(
					mContext, bundle, onUpdateStatusListener);
			if (!mUpdateForceNoticeDialog.isShowing()) {
				mUpdateForceNoticeDialog.show();
			}

		} else if (TAG.equals("CYMGUpdateNetErrorDialogFragment")) {
			UpdateLog.d("Update->change to CYMGUpdateNetErrorDialogFragment");

			mNetErrorDialog = new NetErrorDialog(mContext,
					update_level == 2, onUpdateStatusListener);
			if (!mNetErrorDialog.isShowing()) {
				mNetErrorDialog.show();
			}

		} else if (TAG.equals("CYMGUpdateNoForceNoticeDialogFragment")) {
			UpdateLog.d("Update->change to CYMGUpdateNoForceNoticeDialogFragment");

			Bundle bundle = new Bundle();
			bundle.putSerializable("DownloadAppInfo", mAppInfo);
			bundle.putInt("package_size", package_size);

			// This dialog is held only in a local, so neither dismiss method can reach it later.
			Dialog dialog = new NotForceNoticeDialog(mContext,
					bundle, onUpdateStatusListener);
			if (!dialog.isShowing()) {
				dialog.show();
			}

		} else if (TAG.equals("CYMGUpdateWifiNoticeDialogFragment")) {
			UpdateLog.d("Update->change to CYMGUpdateWifiNoticeDialogFragment");

			Bundle bundle = new Bundle();
			bundle.putSerializable("DownloadAppInfo", mAppInfo);
			mWifiNoticeDialog = new WifiNoticeDialog(mContext,
					bundle, onUpdateStatusListener);
			if (!mWifiNoticeDialog.isShowing()) {
				mWifiNoticeDialog.show();
			}

		} else if (TAG.equals("CYMGUpdateSpaceNotEnoughDialogFragment")) {
			UpdateLog.d("Update->change to CYMGUpdateNetErrorDialogFragment");

			mSpaceNotEnoughDialog = new SpaceNotEnoughDialog(mContext,
					update_level == 2, onUpdateStatusListener);
			if (!mSpaceNotEnoughDialog.isShowing()) {
				mSpaceNotEnoughDialog.show();
			}
		}
	}

	/**
	 * 
	 * @Title: destroyUpdate
	 * @Description: 销毁Dialog界面资源
	 */
	public void destroyUpdate() {

		// Only the download dialog has a destroy step, and it runs only while the download tag is
		// current.
		if (mCurrentTag.equals("CYMGUpdateDownloadDialogFragment")) {
			if (mDownloadDialog != null) {
				mDownloadDialog.destroy();
			}
		}
	}

	/**
	 * 
	 * @Title: dissmsDialog
	 * @Description: 关闭当前Dialog界面
	 */
	public void dissmsDialog() {

		// Covers the download, force-notice and net-error dialogs, chosen by the last tag shown.
		if (mCurrentTag.equals("CYMGUpdateDownloadDialogFragment")) {
			if (mDownloadDialog != null) {
				mDownloadDialog.dismiss();
			}
		} else if (mCurrentTag.equals("CYMGUpdateForceNoticeDialogFragment")) {
			if (mUpdateForceNoticeDialog != null) {
				mUpdateForceNoticeDialog.dismiss();
			}
		} else if (mCurrentTag.equals("CYMGUpdateNetErrorDialogFragment")) {
			if (mNetErrorDialog != null) {
				mNetErrorDialog.dismiss();
			}
		}
	}

	/**
	 * Update is created when getInstance first touches this holder, not when Update is loaded.
	 */
	private static class SingletonHolder {
		// 静态初始化器，由JVM来保证线程安全
		private static Update instance = new Update();

	}

	/**
	 * Unlike the no-argument form, this uses the tag passed in and covers the Wi-Fi notice dialog
	 * instead of the net-error one.
	 */
	public void dissmsDialog(String TAG) {
		if (TAG.equals("CYMGUpdateDownloadDialogFragment")) {
			if (mDownloadDialog != null) {
				mDownloadDialog.dismiss();
			}
		} else if (TAG.equals("CYMGUpdateForceNoticeDialogFragment")) {
			if (mUpdateForceNoticeDialog != null) {
				mUpdateForceNoticeDialog.dismiss();
			}
		} else if (TAG.equals("CYMGUpdateWifiNoticeDialogFragment")) {
			if (mWifiNoticeDialog != null) {
				mWifiNoticeDialog.dismiss();
			}
		}
	}

	protected void initData() {

		String old_version = UpdatePrefs.getAppNewVersion(mContext);
		String old_downloadUrl = UpdatePrefs.getDownloadUrl(mContext);
		boolean isChanged = false;
		// If either stored value is empty, nothing is compared and isChanged stays false. After
		// that, only the stored values are written below.
		if (!("".equals(old_version)) && !("".equals(old_downloadUrl))) {
			UpdateLog.d("Update->update_info : old version/url =>" + old_version + "/"
					+ old_downloadUrl);
			String new_version = mAppInfo.getApp_new_version();
			String new_downloadUrl = mAppInfo.getDownload_url();
			if (!old_version.equals(new_version)
					|| !old_downloadUrl.equals(new_downloadUrl)) {
				UpdateLog.d("Update->update_info_change : new version/url =>" + new_version + "/"
						+ new_downloadUrl);
				isChanged = true;
			} else {
				UpdateLog.d("Update->update_info_no_change!");
			}
		}

		if (isChanged) {// 更新信息有变化
			UpdatePrefs.setNewVersionInstalled(mContext, false);
			UpdatePrefs.setUpdateCanceled(mContext, false);
		}

		// The current values are stored before the flags are read, so the next start compares
		// against this update.
		UpdatePrefs.setAppNewVersion(mContext, mAppInfo.getApp_new_version());
		UpdatePrefs.setDownloadUrl(mContext, mAppInfo.getDownload_url());

		isPreDownloadCanceled = UpdatePrefs.isUpdateCanceled(mContext);
		isDownloadedCompleted = UpdatePrefs.isNewVersionInstalled(mContext);
		change2UpdateDialog();
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	/**
	 * 
	 * @Title: isEnoughForDownload
	 * @Description: 判断存储空间是否足够下载
	 * @param size 所需空间（KB）
	 * @return boolean
	 */
	public boolean isEnoughForDownload(long size) {
		// 取得sdcard文件路径
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		// 获取block的SIZE
		long blocSize;
		// 空闲的BLOCK的数量 = 可用空间
		long availaBlock;
		// 获取BLOCK数量
		long total;
		// API 18 and later use the long getters. Older levels fall back to the int versions.
		if (Build.VERSION.SDK_INT >= 18) {
			total = statFs.getTotalBytes();
			blocSize = statFs.getBlockSizeLong();
			availaBlock = statFs.getAvailableBlocksLong();
			total = statFs.getBlockCountLong();
		} else {
			total = statFs.getBlockCount();
			blocSize = statFs.getBlockSize();
			availaBlock = statFs.getAvailableBlocks();
		}

		// The size is converted from KB to bytes. For example, 2048 KB is 2,097,152 bytes, and 600
		// free blocks of 4096 bytes give 2,457,600 bytes, so the result is true.
		if (availaBlock * blocSize >= size * 1024)
			return true;
		else
			return false;
	}

	public boolean isNetConnected() {

		return isNetConnected;

	}

	public boolean isWifiConnected() {
		return isWifiConnected;
	}

	public boolean isWillingDownloadWithoutWifi() {
		return isWillingDownloadWithoutWifi;
	}

	/**
	 * 
	 * @Title: setDownloadCancled
	 * @Description: 已下载时保存下载取消状态
	 * @param isCanceled 是否已取消
	 */
	public void setDownloadCancled(boolean isCanceled) {
		// The cancel state is stored only after setDownloaded(true). Otherwise the call is
		// ignored.
		if (isDownloaded()) {
			UpdatePrefs.setUpdateCanceled(mContext, isCanceled);
		}
	}

	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	/**
	 * The network flags in this class are only written by these setters and returned by the
	 * getters.
	 */
	public void setNetConnected(boolean isNetConnected) {

		this.isNetConnected = isNetConnected;

	}

	public void setWifiConnected(boolean isWifiConnected) {
		this.isWifiConnected = isWifiConnected;
	}

	public void setWillingDownloadWithoutWifi(boolean isWillingDownloadWithoutWifi) {
		this.isWillingDownloadWithoutWifi = isWillingDownloadWithoutWifi;
	}

	/**
	 * 
	 * @param context
	 */
	public void start(Context context, UpdateInfo updateInfo,
			OnUpdateStatusListener listener) {
		UpdateLog.d("Update->开始更新下载！");

		onUpdateStatusListener = listener;
		// onStart fires before the context cast and the data setup, so a failure below follows the
		// start callback.
		onUpdateStatusListener.onStart();

		// The context must be an Activity, or the cast throws ClassCastException.
		mContext = (Activity) context;
		ResourceHelper.init(context);
		mAppInfo = new DownloadAppInfo();

		mAppInfo.setDownload_url(updateInfo.getDownload_url());
		mAppInfo.setUpdate_level(updateInfo.getUpdate_level());
		mAppInfo.setApp_new_version(updateInfo.getApp_new_version());
		mAppInfo.setUpdate_title(updateInfo.getUpdate_title());
		mAppInfo.setUpdate_description(updateInfo.getUpdate_description());

		// The package size stays in its own field rather than in mAppInfo, and
		// changeDialogFragment passes it to the dialogs separately.
		package_size = updateInfo.getPackage_size();
		initData();
	}

}
