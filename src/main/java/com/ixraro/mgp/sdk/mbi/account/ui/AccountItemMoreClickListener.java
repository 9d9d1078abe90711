/*
 * Opens the row's overflow menu (switchMenu) for the account at the tapped position.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

class AccountItemMoreClickListener implements View.OnClickListener {
    final HomePageSwitchAccountDialogFragment.SwitchAccountAdapter holder;
    final int position;

    AccountItemMoreClickListener(HomePageSwitchAccountDialogFragment.SwitchAccountAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position goes into accountCount before the menu is shown, so it is already set when
        // the menu opens.
        holder.fragment.accountCount = position;
        holder.fragment.switchMenu.show();
    }
}
