/*
 * Click handler for the dialog's yes button: each click calls whatever yes callback the dialog
 * holds at that moment, if any, and does not dismiss the dialog itself.
 */
package com.ixraro.mgp.sdk.mbi.payment.customView;

import android.view.View;

class YesClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    YesClickListener(CustomDialog dialog1) {
        dialog = dialog1;
    }
    @Override
    public void onClick(View v) {
        if (dialog.yesListener != null) {
            dialog.yesListener.onYesClick();
        }
    }
}
