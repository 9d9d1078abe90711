/*
 * Click handler that makes CYPaymentVoucherFragment request its vouchers; it keeps no state of its
 * own.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.view.View;

class VoucherConfirmClickListener implements View.OnClickListener {

    final CYPaymentVoucherFragment fragment;

    VoucherConfirmClickListener(CYPaymentVoucherFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.requestVouchers();
    }
}
