/*
 * Pull-to-refresh callback: sets the fragment's page back to 1 and reloads with refresh true, so
 * the response replaces the list.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;

class MyVoucherDropDownListener implements MGPDropDownListView.OnDropDownListener {
    final MyVoucherFragment fragment;

    MyVoucherDropDownListener(MyVoucherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDropDown() {
        fragment.page=1;
        fragment.requestVouchers(true);
    }
}
