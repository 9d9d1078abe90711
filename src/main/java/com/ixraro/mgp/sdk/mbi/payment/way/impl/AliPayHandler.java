/*
 * Runs on the main looper and turns the Alipay SDK result map posted by AliPayTask into a call to
 * the owning AliPayWay's listener with code p00001. Only messages with what 1 are handled; any
 * other message is ignored.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.way.alihuabei.AliPayResult;

import java.util.Map;

class AliPayHandler extends Handler {

    final AliPayWay owner;

    AliPayHandler(AliPayWay owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                try {
                    Logger2.debug("ali pay result");
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getInfo();
                    Logger2.debugLog("ali pay result info: " + resultInfo);
                    String resultStatus = payResult.getStatus();
                    Logger2.debugLog("ali pay result status: " + resultStatus);
                    // Only the status string "9000" counts as success. Any other status, including
                    // null, reports false.
                    boolean result = TextUtils.equals(resultStatus, "9000");
                    owner.listener.onPayResult(result, owner.orderId, "p00001");
                } catch (Throwable e) {
                    Logger2.debug("ali pay result error: " + e.getMessage());
                    owner.listener.onPayResult(false, owner.orderId, "p00001");
                }
            }
            return;
        }
    }
}
