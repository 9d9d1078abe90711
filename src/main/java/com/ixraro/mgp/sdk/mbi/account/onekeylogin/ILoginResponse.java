package com.ixraro.mgp.sdk.mbi.account.onekeylogin;

import android.os.Bundle;

/**
 * 用来处理不同登陆方式等回调业务
 */

public interface ILoginResponse {

	/**
	 * 显示登陆UI
	 */
	void showLoginUI();
	/**
	 * 切换其他登陆方式登陆按钮点击
	 */
	void onOtherLoginBtn();

	/**
	 * 手机号切换按钮点击
	 */
	void onSwitchLoginBtn();

	/**
	 * 登陆按钮点击的回调
	 */
    void onClickLoginBtn();

	/**
	 * 协议选框点击的回调
	 */
	void onClickBox();

	/**
	 * 关闭按钮或者回退按钮点击的回调
	 */
	void onCancel();

	/**
	 * 请求不同登陆方式token 成功
	 */
	void onTokenSuccess();

	/**
	 * 请求不同登陆方式token 失败
	 */
    void onTokenFail();

	/**
	 * 登陆成功
     * @param name 登录方式名称
     * @param bd 返回数据包
     */
	void onSuccess(String name, Bundle bd);

	/**
	 * 登陆返回的异常或者出错
     * @param code 返回失败号码
     * @param msg 返回失败提示
	 */
	void onFailed(String code, String msg);

}
