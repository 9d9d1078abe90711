/*
 * Receives the server's answer to an AliPayWay signing request. A non-empty signed order string
 * goes to AliPayTask on a background thread via ThreadUtil. An empty string or a failure reports
 * false with code p00001, and the payment ends there.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.platform.utils.ThreadUtil;

class AliOrderCallback implements PaymentNetworkClient.PaymentCallback<String> {

    /**
     * The listener and orderId are read from the owner at callback time, so they are whatever the
     * latest startAliPay stored.
     */
    final AliPayWay owner;
    final Activity activity;

    AliOrderCallback(AliPayWay owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onSuccess(String orderString) {
        Logger2.debug("ali pay ixraro order id success");
        if (TextUtils.isEmpty(orderString)) {
            owner.listener.onPayResult(false, owner.orderId, "p00001");
            return;
        }
        Logger2.debug("ali pay start by ali");
        ThreadUtil.execute(new AliPayTask(this, orderString));
    }

    public void onFailed(String errorMsg) {
        Logger2.debug("ali pay ixraro order id success");
        owner.listener.onPayResult(false, owner.orderId, "p00001");
    }

    public void onFinish() {

    }
}
