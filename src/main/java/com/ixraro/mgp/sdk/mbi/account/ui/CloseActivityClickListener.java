/*
 * Finishes the CYouWebViewActivity it was built with whenever the view it is attached to is
 * clicked.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

class CloseActivityClickListener implements android.view.View.OnClickListener {
    final CYouWebViewActivity activity;

    CloseActivityClickListener(CYouWebViewActivity cYouWebViewActivity) {
        this.activity = cYouWebViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
