/*
 * Background job that hands the signed order string to the Alipay SDK's PayTask.payV2, which
 * blocks until the payment flow ends. It then posts the result map as message 1 to the owning
 * AliPayWay's main-thread handler.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;

import java.util.Map;

class AliPayTask implements Runnable {

    final AliOrderCallback callback;
    final String orderString;

    AliPayTask(AliOrderCallback callback, String orderString) {
        this.callback = callback;
        this.orderString = orderString;
    }

    public void run() {
        PayTask payTask = new PayTask(callback.activity);
        Map<String, String> result = payTask.payV2(orderString, true);
        Logger2.debugLog("ali pay result = " + result);
        // what 1 is the only code AliPayHandler acts on, so it must match there.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        callback.owner.handler.sendMessage(msg);
    }
}
