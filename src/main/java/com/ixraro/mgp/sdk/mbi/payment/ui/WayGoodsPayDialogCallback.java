/*
 * On the dialog's yes button, closes the dialog and sets the goods price from the given price
 * string. It then either pays right away or first fetches pay info for the given type.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.customView.CustomDialog;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;

class WayGoodsPayDialogCallback implements CustomDialog.YesClickCallback {

    final CYPaymentWayFragment fragment;
    final CustomDialog dialog;
    final String price;
    final String type;
    final PayWayAble payWay;
    final String extra;

    WayGoodsPayDialogCallback(CYPaymentWayFragment fragment, CustomDialog dialog, String price,
            String type, PayWayAble payWay, String extra) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.price = price;
        this.type = type;
        this.payWay = payWay;
        this.extra = extra;
    }

    @Override
    public void onYesClick() {
        dialog.dismiss();
        // If price is not a number, parseDouble throws NumberFormatException here, before any
        // payment starts.
        fragment.goodsItem.setGoods_price(Double.parseDouble(price));
        // The literal text "null" is treated the same as an empty type.
        if (TextUtils.isEmpty(type) || type.equals("null")) {
            fragment.payWithWay(payWay);
        } else {
            fragment.getPayInfoByType(payWay, type, extra);
        }
    }
}
