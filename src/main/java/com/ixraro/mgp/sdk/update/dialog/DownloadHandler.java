/*
 * Redraws the download dialog's action button, percent text and progress bar from status messages
 * whose what codes match the download status codes. The widgets are static fields of
 * DownloadDialog. Most cases read the dialog's cached progressInfo, while the progress case takes
 * a fresh ProgressInfo from msg.obj. Error and init-failure codes hand off to other dialogs
 * through Update.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.update.Update;

class DownloadHandler extends Handler {

	final DownloadDialog dialog;

	DownloadHandler(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// The base dispatch runs first, so any message callback or handleMessage sees the message
		// before the widgets change.
		super.dispatchMessage(msg);
		switch (msg.what) {
			// initial state
			case 0 : {
				if (dialog.progressInfo != null) {
					DownloadDialog.percentText.setText(dialog.progressInfo.getPercent());
					DownloadDialog.progressBar.setProgress(dialog.progressInfo.getProgress());
				}
				DownloadDialog.actionButton.setText("下载");
				break;
			}
			// waiting or pausing
			case 1 : {
					// Code 1 covers both waiting and pausing, and the paused flag set by the
					// button listener picks the label. The button stays unclickable until a
					// progress, pause, resume or complete message re-enables it.
					if (dialog.paused) {
						DownloadDialog.actionButton.setText("暂停中");
						if (dialog.progressInfo != null) {
							DownloadDialog.percentText.setText("正在暂停中 " + dialog.progressInfo.getPercent());
							DownloadDialog.progressBar.setProgress(dialog.progressInfo.getProgress());
						}
					} else {
						DownloadDialog.actionButton.setText("等待中");
						if (dialog.progressInfo != null) {
							DownloadDialog.percentText.setText("等待下载 " + dialog.progressInfo.getPercent());
							DownloadDialog.progressBar.setProgress(dialog.progressInfo.getProgress());
						}
					}
				DownloadDialog.actionButton.setClickable(false);
				break;
			}
			// progress update
			case 2 : {
					// msg.obj may be null; then only the button label and clickability change.
					ProgressInfo progressInfo = (ProgressInfo) msg.obj;
					DownloadDialog.actionButton.setText("暂停");
					DownloadDialog.actionButton.setClickable(true);
					if (progressInfo != null) {
						DownloadDialog.percentText.setText("正在下载 " + progressInfo.getPercent());
						DownloadDialog.progressBar.setProgress(progressInfo.getProgress());
					}
				
				break;
			}
			// paused
			case 3 : {
					if (dialog.progressInfo != null) {
						DownloadDialog.percentText.setText("下载已暂停 " + dialog.progressInfo.getPercent());
						DownloadDialog.progressBar.setProgress(dialog.progressInfo.getProgress());
					}
					DownloadDialog.actionButton.setText("继续");
					DownloadDialog.actionButton.setClickable(true);

				break;
			}
			// resumed
			case 4 : {
				DownloadDialog.actionButton.setText("暂停");
				DownloadDialog.actionButton.setClickable(true);
				break;
			}
			// completed
			case 5 : {
					DownloadDialog.actionButton.setText("安装");
					// Completion forces the bar to 100 and the text to 100% instead of reading
					// progressInfo.
					DownloadDialog.progressBar.setProgress(100);
					DownloadDialog.percentText.setText("100%");
					DownloadDialog.actionButton.setClickable(true);
				break;
			}
			// download error
			case 8 : {
				// Dismissing also fires the status listener's onFinish through BaseUpdateDialog.
				// The Wi-Fi notice is closed before the next dialog is chosen.
				dialog.dismiss();
				Update.getInstance().dissmsDialog("CYMGUpdateWifiNoticeDialogFragment");
				String errorMsg = (String) msg.obj;
				// Only the exact out-of-space message leads to the space dialog; a null, empty or
				// other message shows the network error dialog.
				if(errorMsg != null && !TextUtils.isEmpty(errorMsg) && errorMsg.equals("SD卡空间不足")) {
					Update.getInstance().changeDialogFragment("CYMGUpdateSpaceNotEnoughDialogFragment");
				}else {
					Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
				}
				break;
			}
			// init failed
			case 10 : {
				// Init failure switches to the network error dialog without dismissing this one.
				if(dialog.onWifi) {
					Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
				} else {
					Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
				}
				break;
			}
			default :
				break;
		}
	}
}
