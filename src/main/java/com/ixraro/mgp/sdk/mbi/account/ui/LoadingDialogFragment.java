/*
 * Shows a loading indicator in a dialog without a title. The text comes from setMessage, or a
 * default string resource when no message is set. messageView is found in onViewCreated, and the
 * text is applied in onResume, which runs after it, so setMessage must be called before the dialog
 * resumes to take effect. setLoadingListener and the LoadingListener interface are the types that
 * callers such as JinGangLoadingCallback plug in.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class LoadingDialogFragment extends BaseDialogFragment {

    private String message;
    private TextView messageView;

    /**
     * The message is only stored; it reaches the screen on the next onResume.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, which runs before the dialog is built, because the
        // dialog's window is created with it.
        setStyle(STYLE_NO_TITLE, ResourcesUtil.getStyle(getContext(), "mgp_sdk_common_loading_style"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_common_loading_view"), container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messageView != null) {
            String defaultMsg = getResString("mgp_sdk_common_loading");
            // A null or empty message falls back to the default loading string.
            messageView.setText(!TextUtils.isEmpty(message) ? message : defaultMsg);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Stored so that onResume can set the text; onViewCreated runs before onResume.
        messageView = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_common_loading_text"));
        ProgressBar progress = (ProgressBar) view.findViewById(ResourcesUtil.getId("mgp_sdk_common_loading_progress"));
    }

    /**
     * 设置Loading监听
     *
     */
    public void setLoadingListener(LoadingListener loadingListener) {
    }

    /**
     * Loading加载事件接口
     *
     */
    public interface LoadingListener {
    }
}
