/*
 * Dismisses the popup when run; showWithTimeout posts it with a delay.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

class TipPopupDismissTask implements Runnable{
    final PrivacyCheckPopup popup;

    TipPopupDismissTask(PrivacyCheckPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
    }
}
