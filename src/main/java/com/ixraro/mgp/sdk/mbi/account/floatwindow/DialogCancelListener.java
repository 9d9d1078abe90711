/*
 * "No" handler for a CustomDialog that only dismisses that dialog; the FloatMenuView reference is
 * stored but not used here.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;

class DialogCancelListener implements CustomDialog.NoClickListener {
    final FloatMenuView floatView;
    final CustomDialog dialog;

    DialogCancelListener(FloatMenuView floatView, CustomDialog dialog) {
        this.floatView = floatView;
        this.dialog = dialog;
    }

    @Override
    public void onNoClick() {
        dialog.dismiss();
    }
}
