/*
 * Runnable queued by WebViewHelper.handleBack: it steps the WebView back one history entry, or
 * finishes the context if it is an Activity and the WebView has no history to go back to.
 */
package com.ixraro.mgp.sdk.platform.ui.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

class BackNavigationTask implements Runnable {
    final WebViewHelper helper;
    final WebView view;
    final Context context;

    BackNavigationTask(WebViewHelper helper, WebView view, Context context) {
        this.helper = helper;
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        if (view.canGoBack()) {
            view.goBack();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
