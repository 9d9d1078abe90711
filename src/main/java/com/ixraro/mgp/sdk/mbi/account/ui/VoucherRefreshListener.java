/*
 * Click listener that requests the voucher list again with requestVouchers(true), the refresh
 * counterpart of the bottom listener's requestVouchers(false).
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

/**
 * 代金券刷新重新请求
 *
 */
class VoucherRefreshListener implements View.OnClickListener {

    final MyVoucherFragment fragment;

    VoucherRefreshListener(MyVoucherFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestVouchers(true);
    }
}
