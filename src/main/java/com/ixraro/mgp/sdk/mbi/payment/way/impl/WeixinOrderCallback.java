/*
 * First step of the WeChat flow. After the server creates an order, onSuccess passes the returned
 * order id to signWeixinPay with a WeixinSignCallback, which reads this object's listener, order
 * id and activity. A failed order reports false with code p00004 and shows the server's error
 * message as a toast.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class WeixinOrderCallback implements PaymentNetworkClient.PaymentCallback<String> {

    final PayResultListener listener;
    final String orderId;
    final Activity activity;
    final WeixinPayWay payWay;

    WeixinOrderCallback(WeixinPayWay payWay, PayResultListener payResultListener, String ixraroOrderId, Activity act) {
        this.payWay = payWay;
        this.listener = payResultListener;
        this.orderId = ixraroOrderId;
        this.activity = act;
    }

    public void onSuccess(String ixraroOrderId) {
        Logger2.debugLog("微信支付->下单成功:" + (TextUtils.isEmpty(ixraroOrderId) ? "" : ixraroOrderId));
        // The id sent for signing comes from the server response, while results are reported with
        // the orderId given at construction.
        PaymentNetworkClient.getInstance().signWeixinPay(ixraroOrderId, new WeixinSignCallback(this));
    }

    public void onFailed(String errorMsg) {
        Logger2.debugLog("微信支付->下单失败:" + (TextUtils.isEmpty(errorMsg) ? "" : errorMsg));
        listener.onPayResult(false, orderId, "p00004");
        ToastManager.showToast(activity, errorMsg);
    }

    public void onFinish() {
    }
}
