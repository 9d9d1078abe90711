/*
 * Shows a network-error dialog whose retry button routes the update flow onward once a connection
 * is available. onCreate inflates the layout, lets findViews attach the key listener and locate
 * the retry button, sets the content view, then runs the empty initData and bindListeners, which
 * hands the button to NetErrorRetryListener.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.update.OnUpdateStatusListener;
import com.ixraro.mgp.sdk.update.utils.ResourceHelper;

public class NetErrorDialog extends BaseUpdateDialog {
    final Activity activity;
    boolean forced;
    private LinearLayout retryButtonLayout;

    /**
     * The context must be an Activity, since the cast throws ClassCastException otherwise;
     * listener is the inherited field from BaseUpdateDialog.
     */
    public NetErrorDialog(Context context, boolean forced, OnUpdateStatusListener listener) {
        super(context);
        this.activity = (Activity) context;
        this.forced = forced;
        this.listener = listener;
    }

    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The local named activity is the inflated root view and shadows the field; this.activity
        // is the host used for inflation.
        View activity = View.inflate(this.activity, ResourceHelper.layoutId("update_sdk_2_0_dialog_update_neterror"), null);
        findViews(activity);
        setContentView(activity);
        initData();
        // Must run after findViews, because it dereferences retryButtonLayout, which is null until
        // findViews assigns it.
        bindListeners();
    }

    protected void findViews(View view) {
        setOnKeyListener(new NetErrorKeyListener(this));
        this.retryButtonLayout = (LinearLayout) view.findViewById(ResourceHelper.idId("update_update_neterror_retry_btn_ll"));
    }

    protected void bindListeners() {
        this.retryButtonLayout.setOnClickListener(new NetErrorRetryListener(this));
    }

    protected void initData() {
    }
}
