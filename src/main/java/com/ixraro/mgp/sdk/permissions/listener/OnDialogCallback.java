/*
 * Button callbacks of a permission dialog: go to settings, or cancel.
 */
package com.ixraro.mgp.sdk.permissions.listener;

/**
 * 权限对话框按钮回调
 */
public interface OnDialogCallback {

	void goSettings();

	void onCancel();
}
