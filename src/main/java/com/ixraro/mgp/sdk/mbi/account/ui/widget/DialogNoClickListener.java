/*
 * Click handler for CustomDialog's no button; it calls the dialog's NoClickListener, read at click
 * time, and does nothing when that listener is null.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

class DialogNoClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    DialogNoClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.noListener != null) {
            dialog.noListener.onNoClick();
        }
    }
}
