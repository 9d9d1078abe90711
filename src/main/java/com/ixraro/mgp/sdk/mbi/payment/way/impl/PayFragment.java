/*
 * GameCardFragment subclass that reports the card payment outcome to the listener it was built
 * with. It uses code p00008 and the order id captured at creation.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import com.ixraro.mgp.sdk.mbi.payment.ui.GameCardFragment;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;

class PayFragment extends GameCardFragment {

    final CardPayWay owner;
    final PayResultListener listener;
    final String orderId;

    PayFragment(CardPayWay owner, PayResultListener listener, String orderId) {
        this.owner = owner;
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void onPaymentResult(boolean success) {
        listener.onPayResult(success, orderId, "p00008");
    }
}
