/*
 * Handles the cancel click of the mobile-data notice, either returning to the forced-update notice
 * or cancelling the download, depending on the update level.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.update.Update;

class WifiCancelListener implements View.OnClickListener {
    final WifiNoticeDialog dialog;

    WifiCancelListener(WifiNoticeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Needs appInfo set by initData, or it throws NullPointerException. At level 2 the
        // forced-update fragment is closed and shown again, and this dialog is not dismissed here.
        if (this.dialog.appInfo.getUpdate_level() == 2) {
            Update.getInstance().dissmsDialog("CYMGUpdateForceNoticeDialogFragment");
            Update.getInstance().changeDialogFragment("CYMGUpdateForceNoticeDialogFragment");
            return;
        }
        // For any other level, the download is marked cancelled and both the download fragment and
        // this dialog are closed.
        Update.getInstance().setDownloadCancled(true);
        Update.getInstance().dissmsDialog("CYMGUpdateDownloadDialogFragment");
        this.dialog.dismiss();
    }
}
