/*
 * Cancel-button handler for CommonTipDialog; it forwards the click and its view to the dialog's
 * TipDialogListener and does nothing when none is set.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

class TipDialogCancelListener implements View.OnClickListener {
    final CommonTipDialog dialog;

    TipDialogCancelListener(CommonTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancelClick(v);
        }
    }
}
