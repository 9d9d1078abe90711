/*
 * Closes the tip dialog when its commit button is clicked and has no other effect.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

class TipDismissListener implements View.OnClickListener {

    final TipDialog dialog;

    TipDismissListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
