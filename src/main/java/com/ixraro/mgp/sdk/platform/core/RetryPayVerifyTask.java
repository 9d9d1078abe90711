/*
 * Re-sends the order verification with the stored order, goods, user and amount values, passing
 * the same listener so its retry counter carries over to this attempt.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.network.NetCenter;

class RetryPayVerifyTask implements Runnable {
    final PayVerifyListener payVerifyListener;

    RetryPayVerifyTask(PayVerifyListener payVerifyListener) {
        this.payVerifyListener = payVerifyListener;
    }

    public void run() {
        NetCenter.getInstance().requestVerifyOrder(this.payVerifyListener.orderId, this.payVerifyListener.goodsId, this.payVerifyListener.userId, this.payVerifyListener.amount, this.payVerifyListener);
    }
}
