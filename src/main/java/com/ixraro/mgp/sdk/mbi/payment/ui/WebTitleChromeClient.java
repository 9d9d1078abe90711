/*
 * Chrome client that passes each title the web view receives to WeChatH5PayFragment's
 * setPageTitle, after the base class has handled it.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebTitleChromeClient extends WebChromeClient {

    final WeChatH5PayFragment fragment;

    WebTitleChromeClient(WeChatH5PayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        fragment.setPageTitle(title);
    }
}
