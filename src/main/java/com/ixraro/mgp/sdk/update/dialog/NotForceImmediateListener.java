/*
 * Handles the "update now" click of the optional-update dialog by routing to the download, Wi-Fi
 * notice or network-error fragment, depending on connectivity. Unlike the retry listeners, it
 * neither reads the without-Wi-Fi consent nor sets the connection flags, and it always dismisses
 * the dialog.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.NetworkUtil;

class NotForceImmediateListener implements View.OnClickListener {
    final NotForceNoticeDialog dialog;

    NotForceImmediateListener(NotForceNoticeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (NetworkUtil.isNetworkConnected(this.dialog.activity)) {
            if (NetworkUtil.isWifiConnected(this.dialog.activity)) {
                Update.getInstance().changeDialogFragment("CYMGUpdateDownloadDialogFragment");
            } else {
                Update.getInstance().changeDialogFragment("CYMGUpdateWifiNoticeDialogFragment");
            }
        } else {
            Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
        }
        this.dialog.dismiss();
    }
}
