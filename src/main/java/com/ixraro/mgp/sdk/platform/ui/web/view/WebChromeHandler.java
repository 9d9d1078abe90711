/*
 * Reports WebView chrome events to the owning BaseWebContainer. It handles script window closing,
 * drives the progress view and forwards page titles, including showing the error page for a fixed
 * failure title.
 */
package com.ixraro.mgp.sdk.platform.ui.web.view;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

class WebChromeHandler extends WebChromeClient {
    final BaseWebContainer owner;

    WebChromeHandler(BaseWebContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // Closing is passed on only when the container sits in an Activity.
        if (owner.context instanceof Activity) {
            owner.closeWindow();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress of 100 hides the view, and so does any value while the owner has loading
        // display turned off. For example, 40 with loading display on calls setProgress(40).
        if (newProgress == 100 || !owner.canShowLoadingView) {
            owner.hideProgress();
        } else {
            owner.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        PlatformLog.d("chang you web view on received title = " + title);
        // This fixed title marks a failed load, so the error page is shown. The title is still
        // passed to setTitle afterwards.
        if ("网页无法打开".equals(title)) {
            owner.showErrorPage();
        }
        owner.setTitle(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {

        return true;
    }
}
