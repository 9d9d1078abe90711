/*
 * Callbacks through which a payment flow reports its outcome and asks for its activity to be
 * closed.
 */
package com.ixraro.mgp.sdk.mbi.payment.interfaces;

public interface OnNewPayResultListener {


	/**
	 * 支付成功
	 */
	void onPaySuccess(String payType);

	/**
	 * 支付失败
	 */
	void onPayFail();

	/**
	 * 支付取消
	 */
	void onPayCancel();

	/**
	 * 关闭支付Activity
	 */
	void finishActivity();

	/**
	 * 支付完成
	 */
	void onPayComplete(boolean status,String msg);

}
