/*
 * Confirm handler for a CustomDialog: it dismisses the dialog first, then asks the FloatMenuView
 * to open the tieba URL from the given FloatWindowConfig.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;

class GiftConfirmListener implements CustomDialog.YesClickListener {
    final FloatMenuView floatView;
    final FloatWindowConfig bean;
    final CustomDialog dialog;

    GiftConfirmListener(FloatMenuView floatView, CustomDialog dialog, FloatWindowConfig bean) {
        this.floatView = floatView;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onYesClick() {
        dialog.dismiss();
        // The bean was captured at construction, so this uses the config the dialog was built
        // with.
        floatView.openTiebaUrl(bean);
    }
}
