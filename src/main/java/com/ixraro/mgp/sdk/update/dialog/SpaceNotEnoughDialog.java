/*
 * Shows the storage-shortage dialog with retry and cancel buttons, and it can be created so that
 * the back key does nothing. onCreate inflates the layout, findViews attaches SpaceBackKeyListener
 * and locates both buttons, and bindListeners wires them to SpaceRetryListener and
 * SpaceCancelListener.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.update.OnUpdateStatusListener;
import com.ixraro.mgp.sdk.update.utils.ResourceHelper;

public class SpaceNotEnoughDialog extends BaseUpdateDialog {
    final Activity activity;
    /**
     * When true, the back key is consumed; when false, back finishes the host activity.
     */
    final boolean blockBack;
    private LinearLayout cancelButton;
    private LinearLayout retryButton;

    /**
     * The context must be an Activity, because the cast fails otherwise.
     */
    public SpaceNotEnoughDialog(Context context, boolean blockBack, OnUpdateStatusListener listener) {
        super(context);
        this.activity = (Activity) context;
        this.blockBack = blockBack;
        this.listener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View activity = View.inflate(this.activity, ResourceHelper.layoutId("update_sdk_2_0_dialog_update_space_not_enough"), null);
        findViews(activity);
        setContentView(activity);
        initData();
        // Must follow findViews, since both buttons are null until they are looked up.
        bindListeners();
    }

    protected void findViews(View view) {
        setOnKeyListener(new SpaceBackKeyListener(this));
        this.retryButton = (LinearLayout) view.findViewById(ResourceHelper.idId("update_update_spacenotenough_retry_btn_ll"));
        this.cancelButton = (LinearLayout) view.findViewById(ResourceHelper.idId("update_update_no_force_cancel_btn_ll"));
    }

    protected void bindListeners() {
        this.retryButton.setOnClickListener(new SpaceRetryListener(this));
        this.cancelButton.setOnClickListener(new SpaceCancelListener(this));
    }

    protected void initData() {
    }
}
