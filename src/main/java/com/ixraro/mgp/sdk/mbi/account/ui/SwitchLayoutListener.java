/*
 * Runs once, after the account selector's layout pass: it unregisters itself, stores the
 * selector's measured width in popupWidth and then builds the popup, so that code can read the
 * width.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.ViewTreeObserver;

class SwitchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomePageSwitchAccountDialogFragment fragment;

    SwitchLayoutListener(HomePageSwitchAccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onGlobalLayout() {
        this.fragment.accountSelectText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.fragment.popupWidth = this.fragment.accountSelectText.getWidth();
        this.fragment.createPopupWindow();
    }
}
