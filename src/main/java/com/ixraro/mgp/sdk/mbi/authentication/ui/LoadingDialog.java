/*
 * Shows a loading dialog that the back key cannot close, whose theme, layout and view ids are
 * looked up by name at runtime through ResourceHelper.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceHelper;

public class LoadingDialog extends Dialog {

    public TextView loadingText;

    /**
     * Optional; while null, cancel notifies no one.
     */
    public CancelCallback cancelListener;

    public LoadingDialog(Context context) {
        // The style id comes from a static method because the superclass constructor call must
        // come first; resources are initialized inside that method before the lookup.
        super(context, getStyleResId(context));
        setCancelable(false);// 禁止返回键关闭
        AuthUtils.setImmersive(this);//沉浸式
        setContentView(ResourceHelper.getLayoutResId("mgp_sdk_common_loading_view"));// 加载view
        loadingText = (TextView) findViewById(ResourceHelper.getIdResId("mgp_sdk_common_loading_text"));
        ProgressBar progressBar = (ProgressBar) findViewById(ResourceHelper.getIdResId("mgp_sdk_common_loading_progress"));
    }

    // 资源需在调用父类构造前初始化，才能取到样式id
    private static int getStyleResId(Context context) {
        ResourceHelper.initResources(context);
        return ResourceHelper.resources.getIdentifier("mgp_sdk_common_loading_style", "style", ResourceHelper.packageName);
    }


    @Override
    public void cancel() {
        super.cancel();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface CancelCallback {
        void onCancel();
    }
}
