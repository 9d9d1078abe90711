/*
 * Shows a loading dialog with a spinner and a message line, built from a named style and layout.
 * The constructor hides the bottom system UI, blocks dismissal by outside touch while still
 * allowing cancel, then inflates the content. setTitle writes to the message line.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

public class AccLoadingDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView messageView;

    public AccLoadingDialog(Context context) {
        super(context, ResourcesUtil.getStyle(context, "mgp_sdk_common_loading_style"));
        NotchUtil.hideBottomUIMenuForDialog(this);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initView(context);
    }

    private void initView(Context context) {
        // The content must be set before the lookups below, or messageView stays null and setTitle
        // throws.
        setContentView(ResourcesUtil.getLayout("mgp_sdk_common_loading_view"));
        progressBar = (ProgressBar) findViewById(ResourcesUtil.getId("mgp_sdk_common_loading_progress"));
        messageView = (TextView) findViewById(ResourcesUtil.getId("mgp_sdk_common_loading_text"));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null or empty titles fall back to the fixed loading text.
        if (TextUtils.isEmpty(title)) {
            messageView.setText("加载中...");
        } else {
            messageView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and then uses the CharSequence overload, so the empty-title
        // fallback applies here as well.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void show() {
        super.show();
    }
}
