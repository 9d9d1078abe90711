/*
 * Handles the confirm click of the mobile-data notice by recording consent to download without
 * Wi-Fi and moving to the download fragment.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.update.Update;

class WifiConfirmListener implements View.OnClickListener {
    final WifiNoticeDialog dialog;

    WifiConfirmListener(WifiNoticeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // A null appInfo skips the space check. Otherwise the size is integer-divided by 1024, so
        // 5000000 becomes 4882. If space is insufficient, consent is not recorded and no fragment
        // switch happens, yet the dialog still closes.
        if (this.dialog.appInfo == null || Update.getInstance().isEnoughForDownload(this.dialog.appInfo.getApp_size() / 1024)) {
            Update.getInstance().setWillingDownloadWithoutWifi(true);
            Update.getInstance().changeDialogFragment("CYMGUpdateDownloadDialogFragment");
        }
        this.dialog.dismiss();
    }
}
