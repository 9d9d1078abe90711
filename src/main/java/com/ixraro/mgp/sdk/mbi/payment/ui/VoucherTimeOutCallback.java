/*
 * When the loading dialog of CYPaymentVoucherFragment is dismissed by its timeout, hides the list,
 * header and empty container and shows only the network error view, as a failed first load does.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.payment.ui.widget.TimeoutProgressDialog;

class VoucherTimeOutCallback implements TimeoutProgressDialog.TimeoutListener {

    final CYPaymentVoucherFragment fragment;

    VoucherTimeOutCallback(CYPaymentVoucherFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onTimeOutDismiss() {
        fragment.voucherList.setVisibility(View.GONE);
        fragment.voucherListContainer.setVisibility(View.GONE);
        fragment.headView.setVisibility(View.GONE);
        fragment.netErrorView.setVisibility(View.VISIBLE);
    }
}
