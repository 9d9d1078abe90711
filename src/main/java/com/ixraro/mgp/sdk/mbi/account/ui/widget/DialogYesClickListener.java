/*
 * Click handler for CustomDialog's yes button; it calls the dialog's YesClickListener, read at
 * click time, and does nothing when that listener is null.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

class DialogYesClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    DialogYesClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.yesListener != null) {
            dialog.yesListener.onYesClick();
        }
    }
}
