/*
 * Handles the retry click of the storage-shortage dialog. It closes the download fragment and then
 * reopens the flow through the same connectivity routing as the network-error retry, but without a
 * click throttle.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;
import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.NetworkUtil;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

class SpaceRetryListener implements View.OnClickListener {
    final SpaceNotEnoughDialog dialog;

    SpaceRetryListener(SpaceNotEnoughDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.dialog.activity == null) {
            UpdateLog.e("CYMGUpdateSpaceNotEnoughDialog->mActivity is null");
            return;
        }
        Update.getInstance().setNetConnected(true);
        // The download fragment is closed before routing, so changeDialogFragment can show it
        // again. When no network is found it stays closed while this dialog remains open.
        Update.getInstance().dissmsDialog("CYMGUpdateDownloadDialogFragment");
        if (NetworkUtil.isNetworkConnected(this.dialog.activity)) {
            if (NetworkUtil.isWifiConnected(this.dialog.activity)) {
                Update.getInstance().changeDialogFragment("CYMGUpdateDownloadDialogFragment");
                Update.getInstance().setWifiConnected(true);
            } else if (Update.getInstance().isWillingDownloadWithoutWifi()) {
                Update.getInstance().changeDialogFragment("CYMGUpdateDownloadDialogFragment");
            } else {
                Update.getInstance().changeDialogFragment("CYMGUpdateWifiNoticeDialogFragment");
                Update.getInstance().setWifiConnected(false);
            }
            this.dialog.dismiss();
            return;
        }
        // The dialog stays open for another retry, and a toast reports that the network is
        // unavailable.
        Update.getInstance().setNetConnected(false);
        DownloadUtil.showToast(this.dialog.activity, "当前网络异常");
    }
}
