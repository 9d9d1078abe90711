/*
 * Confirm handler for a CustomDialog: it dismisses the dialog, then calls onFloatClick on the
 * FloatMenuView's callback.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;

class LogoutConfirmListener implements CustomDialog.YesClickListener {
    final FloatMenuView floatView;
    final CustomDialog dialog;

    LogoutConfirmListener(FloatMenuView floatView, CustomDialog dialog) {
        this.floatView = floatView;
        this.dialog = dialog;
    }

    @Override
    public void onYesClick() {
        dialog.dismiss();
        floatView.callback.onFloatClick();
    }
}
