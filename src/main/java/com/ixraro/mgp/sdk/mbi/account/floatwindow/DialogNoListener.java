/*
 * Handles the "no" button of a CustomDialog by dismissing it and nothing more; the held
 * FloatMenuView is not touched.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;

class DialogNoListener implements CustomDialog.NoClickListener {
    final FloatMenuView floatView;
    final CustomDialog dialog;

    DialogNoListener(FloatMenuView floatView, CustomDialog dialog) {
        this.floatView = floatView;
        this.dialog = dialog;
    }

    @Override
    public void onNoClick() {
        dialog.dismiss();
    }
}
