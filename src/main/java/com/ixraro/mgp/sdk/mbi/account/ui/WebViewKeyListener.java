/*
 * Makes the back key step back through the web view's history, and finish the activity through the
 * fragment handler when no history is left.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

class WebViewKeyListener implements View.OnKeyListener {

    final WebViewFragment fragment;

    WebViewKeyListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (fragment.webView.canGoBack()) {
                WebSettings ws = fragment.webView.getSettings();
                // The cache is disabled before going back, so the previous page is refetched.
                ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
                fragment.webView.goBack();
            } else {
                fragment.fragmentHandler.finishActivity();
            }
            // Both branches consume the back key-down; other keys and the key-up pass through with
            // false.
            return true;
        }
        return false;
    }
}
