/*
 * On the dialog's no button, closes the dialog and stores type through
 * CYPaymentActivity.setVoucherCode. It then reports the payment as failed to the activity and
 * finishes the fragment's host activity.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.customView.CustomDialog;

class WayGoodsCancelCallback implements CustomDialog.NoClickCallback {

    final CYPaymentWayFragment fragment;
    final CustomDialog dialog;
    final String type;

    WayGoodsCancelCallback(CYPaymentWayFragment fragment, CustomDialog dialog, String type) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.type = type;
    }
    @Override
    public void onNoClick() {
        dialog.dismiss();
        CYPaymentActivity.setVoucherCode(type);
        CYPaymentActivity.getInstance().onPayFailed();
        fragment.getActivity().finish();
    }
}
