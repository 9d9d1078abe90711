/*
 * Click handler for the presenter's refresh button: it shows a toast, resets the progress to 0,
 * then reloads the presenter's currentUrl.
 */
package com.ixraro.mgp.sdk.platform.ui.web;

import android.view.View;

import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class RefreshClickListener implements View.OnClickListener {
    final WebViewPresenter owner;

    RefreshClickListener(WebViewPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ToastManager.showToast(owner.activity, "刷新");
        if (owner.webViewUi != null) {
            owner.webViewUi.setProgress2(0);
        }
        owner.loadUrl2(owner.currentUrl);
    }
}
