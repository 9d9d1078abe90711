package com.ixraro.mgp.sdk.permissions.listener;

/**
 * 设置界面回调：true 从设置界面返回，false 取消
 */
public interface OnSettingsCallback {

	void onResult(boolean result);
}
