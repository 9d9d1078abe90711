package com.ixraro.mgp.sdk.permissions.listener;

import java.util.List;

/**
 * 权限请求结果回调
 */
public interface OnPermissionsCallback {

	/**
	 * 有权限被授予
	 *
	 * @param granted 已授予的权限
	 * @param isAll   是否全部授予
	 */
	void onPermissionResult(List<String> granted, boolean isAll);

	/**
	 * 有权限被拒绝
	 *
	 * @param denied 被拒绝的权限
	 * @param never  是否被永久拒绝（不再询问）
	 */
	void onPermissionFail(List<String> denied, boolean never);
}
