/*
 * When the voucher list reaches its bottom, asks MyVoucherFragment to load the next page by
 * calling requestVouchers(false), whereas the refresh listener passes true.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;

/**
 * 加载下一页监听
 *
 */
class VoucherBottomListener implements MGPDropDownListView.OnBottomListener {

    final MyVoucherFragment fragment;

    VoucherBottomListener(MyVoucherFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onBottomLoad() {
        fragment.requestVouchers(false);
    }
}
