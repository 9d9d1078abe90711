/*
 * On the dialog's no button, closes the dialog and opens CYPaymentActivity's PAYMENT_VOUCHERS
 * page, passing the fragment's goodsPrice under the key order_amount.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.payment.customView.CustomDialog;

class VoucherNoClickListener implements CustomDialog.NoClickCallback {

    final CYPaymentWayFragment fragment;
    final CustomDialog dialog;

    VoucherNoClickListener(CYPaymentWayFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onNoClick() {
        dialog.dismiss();
        //告诉代金券页面传入的业务金额
        Bundle bundle = new Bundle();
        bundle.putString("order_amount", fragment.goodsPrice);
        CYPaymentActivity.getInstance().openPage("PAYMENT_VOUCHERS", bundle);
    }
}
