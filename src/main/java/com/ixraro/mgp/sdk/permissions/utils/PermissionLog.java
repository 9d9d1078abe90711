/*
 * Debug logger of the permission code: d writes to Log.d under TAG only after setDebugLog(true),
 * and the static flag is off by default.
 */
package com.ixraro.mgp.sdk.permissions.utils;

import android.util.Log;

/**
 * 权限组件日志，setDebugLog(true) 后输出
 */
public class PermissionLog {

	public static final String TAG = "CY_SDK_PERMISSION";

	private static boolean debugLog = false;

	public static void d(String message) {
		if (debugLog) {
			Log.d(TAG, message);
		}
	}

	public static void setDebugLog(boolean debugLog) {
		PermissionLog.debugLog = debugLog;
	}
}
