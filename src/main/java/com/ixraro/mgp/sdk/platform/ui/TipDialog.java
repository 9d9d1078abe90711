/*
 * Shows a non-cancelable tip dialog from the mgp_sdk_common_tip_dialog layout, with a commit
 * button and a cancel button. onCreate inflates the layout, blocks back presses and outside taps,
 * finds both buttons and then binds them, so the layout must contain both button ids. Commit only
 * dismisses the dialog, and cancel either runs the stored callback or exits the app.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class TipDialog extends Dialog {

    private LinearLayout rootLayout;
    protected Button commitButton;
    protected Button cancelButton;
    /**
     * Reuses the privacy dialog's callback type, and while it is null a tap on cancel exits the
     * app.
     */
    protected PrivacyDialog.OnCancelClickListener cancelListener;

    public TipDialog(Context context) {
        super(context, ResourcesUtil.getStyle("mgp_sdk_common_dialog_style"));
        NotchUtil.hideBottomUIMenuForDialog(this);
    }

    private void bindListeners() {
        commitButton.setOnClickListener(new TipDismissListener(this));
        cancelButton.setOnClickListener(new TipConfirmListener(this));
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(ResourcesUtil.getId("common_tip_dialog_root"));
        commitButton = (Button) findViewById(ResourcesUtil.getId("common_tip_dialog_commit_btn"));
        cancelButton = (Button) findViewById(ResourcesUtil.getId("common_tip_dialog_cancel_btn"));
    }

    /**
     * The listener is read when the button is clicked, so setting it even after show takes effect
     * on the next tap.
     */
    public TipDialog setCancelListener(PrivacyDialog.OnCancelClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourcesUtil.getLayout("mgp_sdk_common_tip_dialog"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initViews();
        updateViews();
        bindListeners();
    }

    private void updateViews(){

    }
}
