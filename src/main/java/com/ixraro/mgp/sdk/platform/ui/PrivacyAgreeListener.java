/*
 * Forwards a click on the plain dialog's agree button to the dialog's agree callback, and does
 * nothing when no callback was set.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

class PrivacyAgreeListener implements View.OnClickListener {

    final PlainPrivacyDialog dialog;

    PrivacyAgreeListener(PlainPrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.agreeListener != null) {
            dialog.agreeListener.onClick(v);
        }
    }
}
