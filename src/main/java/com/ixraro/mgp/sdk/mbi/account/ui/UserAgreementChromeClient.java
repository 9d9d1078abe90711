/*
 * Web chrome client for the agreement page that dismisses the loading indicator once progress
 * reaches 100 and passes each received page title to the fragment's checkPageError.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UserAgreementChromeClient extends WebChromeClient {

    final UserAgreementFragment fragment;

    UserAgreementChromeClient(UserAgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Intermediate progress values leave the indicator up.
        if (newProgress == 100) {
            fragment.fragmentHandler.dismissLoading();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        fragment.checkPageError(title);
    }
}
