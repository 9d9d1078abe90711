/*
 * Insets listener that WebViewPresenter installs on API 26 and above. On each insets pass it hands
 * the insets to NotchUtil to set the web view's margins, then returns them unchanged.
 */
package com.ixraro.mgp.sdk.platform.ui.web;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;

import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

class NotchInsetsListener implements View.OnApplyWindowInsetsListener {
    final WebViewPresenter owner;
    final Context context;

    NotchInsetsListener(WebViewPresenter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        NotchUtil.setNotchScreenWebViewMargins(context, owner.getWebView(), insets);
        return insets;
    }
}
