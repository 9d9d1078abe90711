/*
 * Sends debug and error messages to logcat while a process-wide flag is on. d and e(String) use
 * the fixed tag, and e(tag, message) takes a caller's tag.
 */
package com.ixraro.mgp.sdk.update.utils;

import android.util.Log;

/**
 * 更新组件日志，setDebugLog(true) 后输出
 */
public class UpdateLog {

	public static final String TAG = "CY_SDK_UPDATE";

	/**
	 * One static flag, so a single setDebugLog call governs all logging in the process.
	 */
	private static boolean debugLog = false;

	public static void d(String message) {
		if (debugLog) {
			Log.d(TAG, message);
		}
	}

	public static void e(String message) {
		e(TAG, message);
	}

	public static void e(String tag, String message) {
		if (debugLog) {
			Log.e(tag, message);
		}
	}

	public static void setDebugLog(boolean debugLog) {
		UpdateLog.debugLog = debugLog;
	}
}
