/*
 * Reapplies notch-screen margins to the fragment's web view each time window insets are
 * dispatched, using the fragment's context, and returns the insets as received rather than a
 * consumed copy.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;
import android.view.WindowInsets;

import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

class WebViewInsetsListener implements android.view.View.OnApplyWindowInsetsListener {
    final WebViewFragment fragment;

    WebViewInsetsListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        NotchUtil.setNotchScreenWebViewMargins(fragment.getContext(), fragment.webView, windowInsets);
        return windowInsets;
    }
}
