/*
 * Reacts to the account-switch popup closing. It clears the fragment's popupShowing flag and makes
 * the fragment refresh its selected account.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.widget.PopupWindow;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HomePageSwitchAccountDialogFragment fragment;

    PopupDismissListener(HomePageSwitchAccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        AccountLog.dd("on click popup window out");
        // The flag is cleared before the refresh, so the refresh already sees the popup as closed.
        fragment.popupShowing = false;
        fragment.refreshSelectedAccount();
    }
}
