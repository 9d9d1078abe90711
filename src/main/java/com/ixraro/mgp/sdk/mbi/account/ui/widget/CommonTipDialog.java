/*
 * Builds a confirm/cancel dialog whose title and button labels are stored by chainable setters and
 * copied onto the views only in onCreate, so they must be set before the dialog is first created.
 * Each button click is forwarded through TipDialogCommitListener or TipDialogCancelListener to the
 * TipDialogListener given via setListener. Neither button dismisses the dialog on its own.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class CommonTipDialog extends Dialog {
    private String titleText;
    private String commitText;
    private String cancelText;

    private TextView titleView;
    protected Button commitButton;
    protected Button cancelButton;

    public CommonTipDialog(Context context) {
        super(context, ResourcesUtil.getStyle("mgp_sdk_common_dialog_style"));
        NotchUtil.hideBottomUIMenuForDialog(this);
    }

    public CommonTipDialog setCommitText(String commitText) {
        this.commitText = commitText;
        return this;
    }

    public CommonTipDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonTipDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourcesUtil.getLayout("mgp_sdk_common_tip_dialog"));
        // With both calls, neither an outside tap nor the back key closes the dialog, so closing
        // must come from code such as a TipDialogListener callback.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // bindViews must run first, because applyTexts and setListeners dereference the views it
        // looks up.
        bindViews();
        applyTexts();
        setListeners();
    }

    private void setListeners() {
        commitButton.setOnClickListener(new TipDialogCommitListener(this));
        cancelButton.setOnClickListener(new TipDialogCancelListener(this));
    }

    private void bindViews() {
        titleView = (TextView) findViewById(ResourcesUtil.getId("common_tip_dialog_title"));
        commitButton = (Button) findViewById(ResourcesUtil.getId("common_tip_dialog_commit_btn"));
        cancelButton = (Button) findViewById(ResourcesUtil.getId("common_tip_dialog_cancel_btn"));
    }

    /**
     * The button listeners read this at click time, so it may be set or replaced after the dialog
     * is shown; null makes both buttons do nothing.
     */
    protected TipDialogListener listener;

    public CommonTipDialog setListener(TipDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Null or empty values leave the text defined by the layout in place.
     */
    private void applyTexts() {
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        if (!TextUtils.isEmpty(commitText)) {
            commitButton.setText(commitText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
    }

    public interface TipDialogListener {
        void onCommitClick(View view);

        void onCancelClick(View view);
    }
}
