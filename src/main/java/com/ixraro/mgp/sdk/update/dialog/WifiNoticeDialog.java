/*
 * Shows the notice asking whether to download over mobile data, and keeps the DownloadAppInfo from
 * its Bundle for the cancel and confirm listeners. The host Activity sits in a static field shared
 * by all instances. Each constructor overwrites it, and hostActivity records the value this
 * instance set. onCreate inflates with the static Activity, and onStop clears it only if it still
 * holds this instance's Activity.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.update.OnUpdateStatusListener;
import com.ixraro.mgp.sdk.update.utils.ResourceHelper;

public class WifiNoticeDialog extends BaseUpdateDialog {
    /**
     * Static, so a dialog constructed later replaces the Activity that earlier instances inflate
     * with in onCreate.
     */
    private static Activity activity;
    /**
     * Package-private so the listeners can read it; it is null until initData runs.
     */
    DownloadAppInfo appInfo;
    private LinearLayout cancelButton;
    private LinearLayout confirmButton;
    private Bundle bundle;
    private Activity hostActivity;

    public WifiNoticeDialog(Context context, Bundle bundle, OnUpdateStatusListener listener) {
        super(context);
        activity = (Activity) context;
        hostActivity = activity;
        this.bundle = bundle;
        this.listener = listener;
    }

    protected void bindListeners() {
        this.confirmButton.setOnClickListener(new WifiConfirmListener(this));
        this.cancelButton.setOnClickListener(new WifiCancelListener(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Qualified with the class name because the local named activity, the inflated root view,
        // shadows the static field.
        View activity = View.inflate(WifiNoticeDialog.activity, ResourceHelper.layoutId("update_sdk_2_0_dialog_update_wifi_notice"), null);
        findViews(activity);
        setContentView(activity);
        initData();
        bindListeners();
    }

    protected void onStop() {
        super.onStop();
        dismiss();
        // The identity check leaves the static field alone when a newer dialog has replaced it, so
        // stopping an older one does not clear the newer Activity.
        if (activity == hostActivity) {
            activity = null;
        }
    }

    protected void findViews(View view) {
        this.cancelButton = (LinearLayout) view.findViewById(ResourceHelper.idId("update_update_download_cancel_btn_ll"));
        this.confirmButton = (LinearLayout) view.findViewById(ResourceHelper.idId("update_update_download_confirm_btn_ll"));
    }

    protected void initData() {
        // Stays null when the bundle lacks the key, which WifiConfirmListener tolerates and
        // WifiCancelListener does not.
        this.appInfo = (DownloadAppInfo) this.bundle.getSerializable("DownloadAppInfo");
    }
}
