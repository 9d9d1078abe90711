package com.ixraro.mgp.sdk.mbi.payment.way.inf;

/**
 * The outcome of one pay way: success or not, the order id and the pay way's code (p000xx).
 */
public interface PayResultListener {

    void onPayResult(boolean success, String orderId, String payCode);
}
