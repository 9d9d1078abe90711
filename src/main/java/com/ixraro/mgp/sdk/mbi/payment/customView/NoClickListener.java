/*
 * Click handler for the dialog's no button: each click calls whatever no callback the dialog holds
 * at that moment, if any, and does not dismiss the dialog itself.
 */
package com.ixraro.mgp.sdk.mbi.payment.customView;

import android.view.View;

class NoClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    NoClickListener(CustomDialog dialog1) {
        dialog = dialog1;
    }
    @Override
    public void onClick(View v) {
        if (dialog.noListener != null) {
            dialog.noListener.onNoClick();
        }
    }
}
