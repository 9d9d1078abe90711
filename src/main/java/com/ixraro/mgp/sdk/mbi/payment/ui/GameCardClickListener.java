/*
 * Dialog button handler that submits the GameCardFragment payment by uid when selectedGameType is
 * 1 and by type otherwise, whichever button was pressed.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.content.DialogInterface;

class GameCardClickListener implements DialogInterface.OnClickListener {

    final GameCardFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.selectedGameType != 1) {
            fragment.submitPaymentByType();
        } else {
            fragment.submitPaymentByUid();
        }
    }

    GameCardClickListener(GameCardFragment fragment) {
        this.fragment = fragment;
    }
}
