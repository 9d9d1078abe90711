/*
 * Handles the network-error dialog's retry click by checking connectivity and then switching the
 * update flow to the download or Wi-Fi notice fragment on the shared Update singleton. The dialog
 * closes only once a network is found; otherwise it stays open and a toast is shown.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;
import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.NetworkUtil;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

class NetErrorRetryListener implements View.OnClickListener {
    final NetErrorDialog dialog;

    NetErrorRetryListener(NetErrorDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Clicks that ClickThrottle.isFastClick(500) flags are logged and ignored, so a burst of
        // taps cannot switch fragments twice.
        if (ClickThrottle.isFastClick(500)) {
            UpdateLog.e("CYUpdateNetErrorDialog->快速点击");
            return;
        }
        if (this.dialog.activity == null) {
            UpdateLog.e("CYUpdateNetErrorDialog", "mActivity is null");
            return;
        }
        // The flag is set to true up front and reset to false at the end only when no network is
        // found.
        Update.getInstance().setNetConnected(true);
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
        // Without a network the dialog stays open so the user can retry, and a toast reports that
        // the network is unavailable.
        Update.getInstance().setNetConnected(false);
        DownloadUtil.showToast(this.dialog.activity, "当前网络异常");
    }
}
