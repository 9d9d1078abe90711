/*
 * On any dismissal of the popup, cancels its pending dismissTask so the timed dismiss cannot fire
 * afterwards.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.widget.PopupWindow;

class TipPopupDismissListener implements PopupWindow.OnDismissListener {
    final PrivacyCheckPopup popup;

    TipPopupDismissListener(PrivacyCheckPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.contentView.removeCallbacks(popup.dismissTask);
    }
}
