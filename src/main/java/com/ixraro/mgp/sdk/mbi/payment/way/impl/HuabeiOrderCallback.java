/*
 * Receives the server's answer to a HuabeiPayWay signing request. A non-empty signed order string
 * goes to HuabeiPayTask on a background thread via ThreadUtil. An empty string or a failure
 * reports false with code p00010, and the payment ends there.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.platform.utils.ThreadUtil;

class HuabeiOrderCallback implements PaymentNetworkClient.PaymentCallback<String> {

    /**
     * The listener and orderId are read from this owner at callback time, so they are whatever the
     * latest startHuabeiPay stored.
     */
    final HuabeiPayWay owner;
    final Activity activity;

    HuabeiOrderCallback(HuabeiPayWay owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onSuccess(String orderString) {
        Logger2.debug("huabei pay ixraro order id success");
        if (TextUtils.isEmpty(orderString)) {
            owner.listener.onPayResult(false, owner.orderId, "p00010");
            return;
        }
        Logger2.debug("huabei pay start by ali");
        ThreadUtil.execute(new HuabeiPayTask(this, orderString));
    }

    public void onFailed(String errorMsg) {
        Logger2.debug("huabei pay ixraro order id success");
        owner.listener.onPayResult(false, owner.orderId, "p00010");
    }

    public void onFinish() {

    }
}
