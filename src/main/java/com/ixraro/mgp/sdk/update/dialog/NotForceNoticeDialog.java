/*
 * Shows the optional-update notice, with the update description and package size taken from the
 * Bundle passed in. onCreate inflates the layout, findViews locates the text views and both
 * buttons, initData fills the description, and bindListeners wires "next time" to
 * NotForceNextTimeListener and "update now" to NotForceImmediateListener. The dialog dismisses
 * itself in onStop.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;
import com.ixraro.mgp.sdk.update.OnUpdateStatusListener;
import com.ixraro.mgp.sdk.update.utils.ResourceHelper;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

public class NotForceNoticeDialog extends BaseUpdateDialog {
    final Activity activity;
    private DownloadAppInfo appInfo;
    /**
     * Must hold a Serializable under "DownloadAppInfo" and an int under "package_size".
     */
    private final Bundle bundle;
    private LinearLayout immediateButton;
    private LinearLayout nextTimeButton;
    private TextView descView;
    private TextView titleView;

    public NotForceNoticeDialog(Context context, Bundle bundle, OnUpdateStatusListener listener) {
        super(context);
        this.activity = (Activity) context;
        this.bundle = bundle;
        this.listener = listener;
    }

    protected void bindListeners() {
        this.immediateButton.setOnClickListener(new NotForceImmediateListener(this));
        this.nextTimeButton.setOnClickListener(new NotForceNextTimeListener(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The local activity is the inflated root view and shadows the host Activity field.
        View activity = View.inflate(this.activity, ResourceHelper.layoutId("update_sdk_2_0_dialog_update_not_force_notice"), null);
        findViews(activity);
        setContentView(activity);
        initData();
        // Runs last, because it needs the buttons that findViews assigns.
        bindListeners();
    }

    /**
     * Dismissing here means the dialog does not outlive the stop of its window.
     */
    protected void onStop() {
        super.onStop();
        dismiss();
    }

    protected void findViews(View view) {
        this.titleView = (TextView) view.findViewById(ResourceHelper.idId("update_update_not_force_title_tv"));
        this.descView = (TextView) view.findViewById(ResourceHelper.idId("update_update_not_force_desc_tv"));
        this.nextTimeButton = (LinearLayout) view.findViewById(ResourceHelper.idId("update_update_no_force_nexttime_btn_ll"));
        this.immediateButton = (LinearLayout) view.findViewById(ResourceHelper.idId("update_update_no_force_immediately_btn_ll"));
    }

    protected void initData() {
        this.appInfo = (DownloadAppInfo) this.bundle.getSerializable("DownloadAppInfo");
        // Bundle.getInt returns 0 when the key is missing, so a missing size is formatted as zero
        // rather than failing.
        int package_size = this.bundle.getInt("package_size");
        String formatedPackageSize = DownloadUtil.getFormatSize(this.activity, package_size);
        UpdateLog.e("CYMGUpdateNoForceNoticeDialog->no_force:" + package_size + "===size===>>" + formatedPackageSize);
        // The text reads as the description followed by the formatted size in parentheses. A
        // bundle without DownloadAppInfo leaves appInfo null, and this line then throws
        // NullPointerException.
        this.descView.setText(this.appInfo.getUpdate_description() + "(" + formatedPackageSize + ")");
    }
}
