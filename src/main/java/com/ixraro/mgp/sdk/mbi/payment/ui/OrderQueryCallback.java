/*
 * Callback for one order-status query: statuses 2 and 4 finish as paid, 1 and 3 leave polling
 * running, and any other value finishes as failed.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;

/**
 * Handles the result of an order status query.
 */
class OrderQueryCallback implements PaymentNetworkClient.PaymentCallback<Integer> {

    final CyNewPayScanCodeFragment fragment;

    @Override
    public void onSuccess(Integer status) {
        Logger2.info("查询订单状态: " + status);
        switch (status) {
            case 1: {
                break;
            }
            case 2:
            case 4:
                //Success
                fragment.finishPayment(true);
                break;

            case 3:
                break;

            default:
                fragment.finishPayment(false);
                break;
        }
    }

    @Override
    public void onFailed(String message) {
        // A failed query only logs; polling continues through onFinish.
        Logger2.error("onFailed: " + message);
    }

    @Override
    public void onFinish() {
        // Hands control back so the fragment can give up or widen the interval.
        fragment.scheduleNextPoll();
    }

    OrderQueryCallback(CyNewPayScanCodeFragment fragment) {
        this.fragment = fragment;
    }
}
