/*
 * Reloads the privacy web dialog's stored URL into its web view when tapped, but only when the
 * view exists, the network is connected and a URL is set; otherwise the tap does nothing.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.text.TextUtils;
import android.view.View;

import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;

class WebViewReloadListener implements View.OnClickListener {

    final PrivacyWebViewDialog dialog;

    WebViewReloadListener(PrivacyWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (null != dialog.webView && NetWorkUtils.isNetworkConnected(dialog.getContext()) && !TextUtils.isEmpty(dialog.webViewUrl)) {
            dialog.webView.loadUrl(dialog.webViewUrl);
        }
    }
}
