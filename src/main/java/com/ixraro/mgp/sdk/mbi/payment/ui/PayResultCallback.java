/*
 * Receives a pay way's result for CYPaymentWayFragment and forwards only successes to the
 * CYPaymentActivity singleton, passing msg as the second argument.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;

class PayResultCallback implements PayResultListener {

    final CYPaymentWayFragment fragment;

    PayResultCallback(CYPaymentWayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPayResult(boolean success, String code, String msg) {
        Logger2.error(msg + " 支付结果:" + success);
        if (success) {
            CYPaymentActivity.getInstance().onPaySuccess(true,msg);
        }
        // This runs on both success and failure, so the loading view is always hidden.
        CYPaymentActivity.getInstance().setLoadingVisible(false);
    }
}
