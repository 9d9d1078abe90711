/*
 * Negative-button listener of the payment confirm dialog; onClick does nothing, so the button just
 * closes the dialog as AlertDialog does.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final GameCardFragment fragment;

    CancelDialogListener(GameCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
