/*
 * Closes the privacy web dialog: if the web view exists its cache is cleared, including disk
 * files, and the view is destroyed before the dialog is dismissed.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

class WebViewCloseListener implements View.OnClickListener {

    final PrivacyWebViewDialog dialog;

    WebViewCloseListener(PrivacyWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //清理缓存并销毁
        if (dialog.webView != null) {
            //清理缓存
            dialog.webView.clearCache(true);
            dialog.webView.destroy();
        }
        //关闭Dialog同时销毁资源
        dialog.dismiss();
    }
}
