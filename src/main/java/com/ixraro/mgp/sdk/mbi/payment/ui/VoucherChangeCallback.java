/*
 * Passes a voucher choice from the voucher page to the activity's payment way fragment, which
 * shows the new amount and the voucher code.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

class VoucherChangeCallback implements CYPaymentVoucherFragment.VoucherCallback {

    final CYPaymentActivity activity;

    VoucherChangeCallback(CYPaymentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onVoucherSelected(String newAmount, String voucherCode) {
        activity.wayFragment.showVoucherUsed(newAmount, voucherCode);
    }
}
