/*
 * Background job that passes the signed order string to the Alipay SDK's blocking PayTask.payV2.
 * It then posts the result map as message 1 to the owning HuabeiPayWay's main-thread handler.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;

import java.util.Map;

class HuabeiPayTask implements Runnable {

    final HuabeiOrderCallback callback;
    final String orderString;

    HuabeiPayTask(HuabeiOrderCallback callback, String orderString) {
        this.callback = callback;
        this.orderString = orderString;
    }

    public void run() {
        PayTask payTask = new PayTask(callback.activity);
        Map<String, String> result = payTask.payV2(orderString, true);
        Logger2.debugLog("huabei pay result = " + result);
        // what 1 is the only code HuabeiHandler acts on, so it must match there.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        callback.owner.handler.sendMessage(msg);
    }
}
