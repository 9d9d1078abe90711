package com.ixraro.mgp.sdk.mbi.payment.interfaces;

/**
 * The result of one payment, as the caller of CYPaymentSDK.pay receives it.
 */
public interface OnPayListener {

    /**
     * 支付成功
     */
    void onPaySuccess(boolean isPaySuccess, String payWay);

    /**
     * 支付失败
     */
    void onPayFailed();

    /**
     * 支付取消
     */
    void payCancel();
}
