/*
 * Handles the WebWindow back button: it steps back through web history while there is any, and
 * otherwise finishes the host activity.
 */
package com.ixraro.mgp.sdk.platform.ui.web.view;

import android.app.Activity;
import android.view.View;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

class BackClickListener implements View.OnClickListener {
    final WebWindow webWindow;
    final Activity activity;

    BackClickListener(WebWindow webWindow, Activity activity) {
        this.webWindow = webWindow;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {  //NOPMD
        if (webWindow.webView.canGoBack()) {
            PlatformLog.dd("web view can go back");
            // showWebView runs before goBack so that an error view left visible by a failed load
            // is hidden and the previous page can be seen.
            webWindow.showWebView();
            webWindow.webView.goBack();
        } else {
            PlatformLog.dd("web view finish");
            activity.finish();
        }
    }
}
