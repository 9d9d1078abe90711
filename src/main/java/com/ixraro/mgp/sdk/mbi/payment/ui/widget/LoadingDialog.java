/*
 * Modal spinner dialog with a caption, built from a style and layout looked up by name. Outside
 * touches do not close it but back does, and a cancel notifies an optional CancelListener.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

/**
 * 加载Dialog
 */
public class LoadingDialog extends Dialog {

    /**
     * 文字
     */
    private TextView textView;

    /**
     * 圆圈
     */
    private ProgressBar progressBar;

    private CancelListener cancelListener;

    public LoadingDialog(Context context) {
        super(context, ResourceUtil.getStyleId("mgp_sdk_common_loading_style"));
        NotchUtil.hideBottomUIMenuForDialog(this);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(ResourceUtil.getLayoutId("mgp_sdk_common_loading_view"));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getIdId("mgp_sdk_common_loading_progress"));
        textView = (TextView) findViewById(ResourceUtil.getIdId("mgp_sdk_common_loading_text"));
    }

    public void cancel() {
        // The listener runs only after the dialog has cancelled, and a plain dismiss never
        // triggers it.
        super.cancel();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public void dismiss() {
        super.dismiss();
    }

    public void setTitle(CharSequence charsequence) {
        // A null or empty title falls back to the default loading caption. The caption goes to the
        // layout's TextView, not the window title.
        if (TextUtils.isEmpty(charsequence)){
            this.textView.setText("加载中...");
        }else {
            this.textView.setText(charsequence);
        }
    }

    public void show() {
        super.show();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {

        void onCancel();

    }

    @Override
    public void setTitle(int stringId) {
        // Resolves the string resource and passes it through the CharSequence overload, so an
        // empty resource also gets the default caption.
        this.setTitle(getContext().getString(stringId));
    }
}
