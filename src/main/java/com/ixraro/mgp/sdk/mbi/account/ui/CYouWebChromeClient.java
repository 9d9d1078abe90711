/*
 * Forwards web view browser events to CYouWebViewActivity. A page closing its window finishes the
 * activity, load progress drives the activity's progress indicator, and any non-empty page title
 * becomes the activity title.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.text.TextUtils;
import android.webkit.WebView;

class CYouWebChromeClient extends android.webkit.WebChromeClient {
    final CYouWebViewActivity activity;

    CYouWebChromeClient(CYouWebViewActivity cYouWebViewActivity) {
        this.activity = cYouWebViewActivity;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        this.activity.finish();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100, or while enabled is false, the indicator is hidden. For example, 40 with enabled
        // true goes to updateProgress.
        if (newProgress == 100 || !activity.enabled) {
            activity.hideProgress();
        } else {
            activity.updateProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
    }
}
