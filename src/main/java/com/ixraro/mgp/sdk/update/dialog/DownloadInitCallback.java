/*
 * Receives the downloader's initialization result for the download dialog. On failure it posts
 * code 10 to the dialog's handler. On success it caches appInfo and progressInfo on the dialog,
 * copies the stored status into the shared static status and refreshes the view. It then restarts,
 * shows the paused state, or handles a completed record.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.os.Message;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.db.DBDao;
import com.ixraro.mgp.sdk.downloader.listener.DownloadInitListener;
import com.ixraro.mgp.sdk.update.utils.ResourceHelper;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

class DownloadInitCallback implements DownloadInitListener {

	final DownloadDialog dialog;

	DownloadInitCallback(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onInitFail(DownloadAppInfo appInfo, String msg) {
		UpdateLog.e("CYMGUpdateDownloadDialogFragment->" + msg);
		// The failure is routed through the handler, so the dialog switch in DownloadHandler runs
		// on that handler's looper.
		Message message = Message.obtain();
		message.what = 10;
		dialog.handler.sendMessage(message);
	}

	@Override
	public void onInitSuccess(DownloadAppInfo appInfo, ProgressInfo progressInfo) {
		UpdateLog.d("CYMGUpdateDownloadDialogFragment->初始化下载状态：" + progressInfo.toString());
		dialog.appInfo = appInfo;
		dialog.progressInfo = progressInfo;
		DownloadDialog.downloadStatus = appInfo.getDownloadStatus();
		dialog.refreshDownloadState(dialog.appInfo);
		// 5: download completed
		if (appInfo.getDownloadStatus() != 5) {
			UpdateLog.d("CYMGUpdateDownloadDialogFragment->isPreDownloadCanceled = " + dialog.preDownloadCanceled);
			if (!dialog.preDownloadCanceled) {
				UpdateLog.d("CYMGUpdateDownloadDialogFragment->重新下载");
				dialog.restartDownload();
			} else {
				UpdateLog.d("CYMGUpdateDownloadDialogFragment->继续下载");
				DownloadDialog.infoText.setText(ResourceHelper.stringId("update_game_pre_update_info_txt"));
				dialog.onDownloadPaused(dialog.appInfo);
			}
		} else {
			// For a completed record already in the database, the completed size is reset to 0 and
			// written back; otherwise the completion text is shown.
			if (DBDao.getInstance(DownloadDialog.context).isDownloadAppInfoExist(dialog.appInfo.getDownload_url())) {
				UpdateLog.d("CYMGUpdateDownloadDialogFragment->该应用下载过，本地删除后,更新数据库,重新开始下载");
				dialog.appInfo.setCompeleteSize(0);
				DBDao.getInstance(DownloadDialog.context).updateDownloadAppInfo(dialog.appInfo);
			} else {
				DownloadDialog.infoText.setText(ResourceHelper.stringId("update_game_pre_update_complete_info_txt"));
			}
		}
	}
}
