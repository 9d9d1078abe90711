/*
 * Detach listener: when the view leaves its window, it unregisters itself from
 * loginView.privacyCheckImage, dismisses loginView.privacyPopup if it is still showing, and clears
 * that field.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

class DialogDetachListener implements View.OnAttachStateChangeListener {
    final LoginIncludeView loginView;

    DialogDetachListener(LoginIncludeView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onViewAttachedToWindow(View view) {}

    @Override
    public void onViewDetachedFromWindow(View view) {
        loginView.privacyCheckImage.removeOnAttachStateChangeListener(this);
        if(loginView.privacyPopup != null) {
            if(loginView.privacyPopup.isShowing()) {
                loginView.privacyPopup.dismiss();
            }
        }
        // Cleared in every case, so no reference to the popup remains on loginView.
        loginView.privacyPopup = null;
    }
}
