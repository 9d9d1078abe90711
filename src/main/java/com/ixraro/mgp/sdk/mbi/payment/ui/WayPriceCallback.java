/*
 * Handles the price request made before paying. On success it sets the goods price from the
 * result, records order values for three type codes, and calls payWithWay. On failure it shows an
 * error dialog and restores the price from goodsPrice.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;

class WayPriceCallback implements PaymentNetworkClient.PaymentCallback<String> {

    final CYPaymentWayFragment fragment;
    final String price;
    final String type;
    final PayWayAble payWay;

    WayPriceCallback(CYPaymentWayFragment fragment, String price, String type, PayWayAble payWay) {
        this.fragment = fragment;
        this.price = price;
        this.type = type;
        this.payWay = payWay;
    }
    @Override
    public void onSuccess(String result) {
        // The result must parse as a double; otherwise parseDouble throws before payment starts.
        fragment.goodsItem.setGoods_price(Double.parseDouble(result));
        CYPaymentActivity.setVoucherCode(price);
        // Any other type skips this recording and goes straight to payWithWay.
        if ("p00004".equals(type)){
            fragment.wechatOrderId = fragment.goodsItem.getGoods_price();
            fragment.wechatOrderAmount = ""+price;
        } else if("p00005".equals(type)) {
            fragment.channel5OrderId = fragment.goodsItem.getGoods_price();
            fragment.channel5OrderAmount = ""+price;
        } else if("p00009".equals(type)) {
            fragment.channel9OrderId = fragment.goodsItem.getGoods_price();
            fragment.channel9OrderAmount = ""+price;
        }
        fragment.payWithWay(payWay);
    }

    @Override
    public void onFailed(String message) {
        fragment.showErrorMsgDialog(message,payWay,type);
        // The price is reset from goodsPrice after the error dialog is shown; a goodsPrice that is
        // not a number throws here.
        fragment.goodsItem.setGoods_price(Double.parseDouble(fragment.goodsPrice));
    }

    @Override
    public void onFinish() {
        fragment.loadingDialog.dismiss();
    }
}
