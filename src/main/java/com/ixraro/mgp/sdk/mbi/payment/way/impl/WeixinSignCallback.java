/*
 * Second step of the WeChat flow. On a successful signature it hands the app id, partner id,
 * prepay id, nonce, timestamp, package value and sign to CYMGWeixinPay.doPay, with a
 * WeixinPayResultCallback for the final outcome. A signing failure reports false with code p00004
 * through the outer callback's listener and order id, and shows the message as a toast.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.bean.WeixinPayParams;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.way.weixin.CYMGWeixinPay;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class WeixinSignCallback implements PaymentNetworkClient.PaymentCallback<WeixinPayParams> {

    final WeixinOrderCallback outer;

    WeixinSignCallback(WeixinOrderCallback outer) {
        this.outer = outer;
    }

    public void onSuccess(WeixinPayParams weixinPayParams) {
        Logger2.debugLog("微信支付->下单之后签名成功:" + (weixinPayParams != null ? weixinPayParams.toString() : ""));
        // The final result reaches the listener through WeixinPayResultCallback, not from this
        // method.
        CYMGWeixinPay.getInstance().doPay(weixinPayParams.getAppId(), weixinPayParams.getPartnerId(),
                weixinPayParams.getPrepayId(), weixinPayParams.getNonceStr(), weixinPayParams.getTimeStamp(), weixinPayParams.getPackageValue(), weixinPayParams.getSign(), new WeixinPayResultCallback(this));
    }

    public void onFailed(String message) {
        Logger2.debugLog("微信支付->下单之后签名失败:" + (TextUtils.isEmpty(message) ? "" : message));
        outer.listener.onPayResult(false, outer.orderId, "p00004");
        ToastManager.showToast(outer.activity, message);
    }

    public void onFinish() {

    }
}
