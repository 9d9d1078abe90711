/*
 * Shows each received page title in the fragment's title view, cut to at most 10 characters. For
 * example, a 25-character title shows only its first 10.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewTitleChromeClient extends WebChromeClient {
    final WebViewFragment fragment;

    WebViewTitleChromeClient(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        fragment.titleView.setText(title.length() > 10 ? title.substring(0, 10) : title);
    }
}
