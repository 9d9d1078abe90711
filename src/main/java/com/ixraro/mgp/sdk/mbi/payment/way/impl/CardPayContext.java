package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;

/**
 * The order that a CardPayFragment reports its result for.
 */
class CardPayContext {
    PayResultListener listener;
    String orderId;
}
