/*
 * Receives a payment outcome, clears the fragment's paying flag, and passes the success flag and
 * description on to the fragment's completion handler.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;

class PayResultHandler implements PayResultListener {
    final CyNewPayCashierFragment fragment;

    PayResultHandler(CyNewPayCashierFragment fragment) {this.fragment = fragment;}

    @Override
    public void onPayResult(boolean success, String payId, String desc) {
        fragment.paying = false;
        fragment.notifyPayComplete(success, desc);
    }
}
