/*
 * Reacts to network changes during a download. Losing every network switches to the network error
 * dialog. Falling back to mobile data pauses the download and shows the Wi-Fi notice unless the
 * user agreed to download without Wi-Fi.
 */
package com.ixraro.mgp.sdk.update.dialog;

import com.ixraro.mgp.sdk.update.NetworkStateListener;
import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

class DownloadNetworkListener implements NetworkStateListener {

	final DownloadDialog dialog;

	DownloadNetworkListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDisconnected() {
		UpdateLog.d("CYMGUpdateDownloadDialogFragment->onNetworkDisconnected()");
		Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
	}

	@Override
	public void onMobileOnly() {
		UpdateLog.d("CYMGUpdateDownloadDialogFragment->onWifiDisconnected()");
		// Acts only when onWifi is true, as last recorded by the dialog.
		if (dialog.onWifi) {
			if (!Update.getInstance().isWillingDownloadWithoutWifi()) {
				Update.getInstance().changeDialogFragment("CYMGUpdateWifiNoticeDialogFragment");
				dialog.downloader.doPause(dialog.appInfo);
			}
		}
	}

}
