/*
 * Handles taps on the download dialog's action button by reading the shared static download status
 * and driving the dialog's downloader to start, pause, resume after a Wi-Fi check, or install. It
 * writes paused, onWifi and filePath back onto the dialog, and DownloadHandler later reads paused
 * and onWifi to choose labels and the error route.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.text.TextUtils;
import android.view.View;

import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;
import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.NetworkUtil;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

class DownloadButtonClickListener implements View.OnClickListener {

	final DownloadDialog dialog;

	DownloadButtonClickListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Status 1 (waiting) and any unlisted code match no case, so a tap then does nothing;
		// status 4 only logs.
		switch (DownloadDialog.downloadStatus) {
			// not started
			case 0 : {
				UpdateLog.d("CYMGUpdateDownloadDialogFragment->" + "NOTSTART");
				// The dialog is registered as listener before each start or resume so that its
				// progress callbacks arrive.
				dialog.downloader.registListener(dialog.appInfo, dialog);
				dialog.downloader.doDownload(dialog.appInfo);
				break;
			}
			// downloading
			case 2 : {
				UpdateLog.d("CYMGUpdateDownloadDialogFragment->" + "点击暂停");
				dialog.downloader.doPause(dialog.appInfo);
				dialog.paused = true;
				break;
			}
			// paused
			case 3 : {
				UpdateLog.d("CYMGUpdateDownloadDialogFragment->点击继续");
				dialog.downloader.registListener(dialog.appInfo, dialog);
				dialog.onWifi = NetworkUtil.isWifiConnected(DownloadDialog.context);
				// On mobile data the download resumes only if the user has already agreed to
				// download without Wi-Fi; otherwise the Wi-Fi notice dialog is shown. In both
				// cases paused is cleared.
				if (dialog.onWifi) {
					dialog.downloader.doResume(dialog.appInfo);
				} else {
					if (Update.getInstance().isWillingDownloadWithoutWifi()) {
						dialog.downloader.doResume(dialog.appInfo);
					} else {
						Update.getInstance().changeDialogFragment("CYMGUpdateWifiNoticeDialogFragment");
					}
				}
				dialog.paused = false;
				break;
			}
			// resumed
			case 4 : {
				UpdateLog.d("CYMGUpdateDownloadDialogFragment->" + "DownloadState.RESUME");
				break;
			}
			// completed
			case 5 : {
				dialog.filePath = dialog.fileLocator.getFilePath(DownloadDialog.context, dialog.appInfo);
				UpdateLog.d("CYMGUpdateDownloadDialogFragment->点击安装,下载目录:"
						+ (dialog.filePath != null ? dialog.filePath : ""));
				// An empty or null path skips the existence check and goes straight to install;
				// only a non-empty path whose file is gone restarts the download.
				if (!TextUtils.isEmpty(dialog.filePath) && !DownloadUtil.isFileExist(dialog.filePath)) {
					UpdateLog.d("CYMGUpdateDownloadDialogFragment->下载文件被删除,即将重新下载");
					dialog.restartDownload();
				} else {
					UpdateLog.d("CYMGUpdateDownloadDialogFragment->下载完成,准备安装");
					dialog.downloader.doInstall(dialog.appInfo);
				}
				break;
			}
		}
	}
}
