/*
 * Passes each page title the web view reports to the privacy web dialog's checkLoadError, which
 * also runs on every finished page load.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PrivacyWebChromeClient extends WebChromeClient {

    final PrivacyWebViewDialog dialog;

    PrivacyWebChromeClient(PrivacyWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        //判断页面是否加载出错
        dialog.checkLoadError(title);
    }
}
