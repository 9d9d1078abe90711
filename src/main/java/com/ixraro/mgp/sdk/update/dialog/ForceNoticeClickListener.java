/*
 * When the update button is tapped, picks the next dialog from current connectivity: download on
 * Wi-Fi, the Wi-Fi notice on other networks, and network error when offline.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.NetworkUtil;

class ForceNoticeClickListener implements View.OnClickListener {

	final ForceNoticeDialog dialog;

	ForceNoticeClickListener(ForceNoticeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		if (NetworkUtil.isNetworkAvailable(ForceNoticeDialog.activity)) {
			if (NetworkUtil.isWifiConnected(ForceNoticeDialog.activity)) {
				Update.getInstance().changeDialogFragment("CYMGUpdateDownloadDialogFragment");
			} else {
				Update.getInstance().changeDialogFragment("CYMGUpdateWifiNoticeDialogFragment");
			}
		} else {
			Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
		}
		// Dismiss runs after the switch is requested, so the listener's onFinish follows it.
		dialog.dismiss();
	}

}
