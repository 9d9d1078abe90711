/*
 * Wraps android.util.Log with a process-wide debugLog switch set by setDebugLog: d, e and i write
 * only while it is on, while dd, ee and ii always write. Overloads without a tag parameter use
 * TAG.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.util.Log;

public class PlatformLog {
	public static final String TAG = "PlatformGame";

	/**
	 * Starts false, so every gated method stays silent until setDebugLog(true) is called.
	 */
	private static boolean debugLog;

	public static void d(String msg) {
		if (debugLog) {
			Log.d(TAG, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (debugLog) {
			Log.d(tag, msg);
		}
	}

	public static void dd(String msg) {
		Log.d(TAG, msg);
	}

	public static void dd(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String msg) {
		if (debugLog) {
			Log.e(TAG, msg);
		}
	}

	public static void e(Exception e) {
		if (debugLog) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
	}

	public static void e(Throwable throwable) {
		if (debugLog) {
			Log.e(TAG, throwable.toString());
			throwable.printStackTrace();
		}
	}

	public static void e(String tag, String msg) {
		if (debugLog) {
			Log.e(tag, msg);
		}
	}

	/**
	 * Prints the stack trace to standard error through printStackTrace rather than Log, and
	 * ignores debugLog.
	 */
	public static void ee(Throwable throwable) {
		throwable.printStackTrace();
	}

	public static void ee(Exception e) {
		e.printStackTrace();
	}

	public static void ee(String msg) {
		Log.e(TAG, msg);
	}

	// 这里的dd和ee方法不受 debugLog开关的受影响，即时关闭debugLog也会打印，所以使用的时候需注意，尽量不要在发布的时候有该方法。
	public static void ee(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * Logs at info level whatever debugLog holds, like dd does at debug level.
	 */
	public static void ii(String msg) {
		Log.i(TAG, msg);
	}

	public static void ii(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void i(String msg) {
		if (debugLog) {
			Log.i(PlatformLog.TAG, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (debugLog) {
			Log.i(tag, msg);
		}
	}

	public static void setDebugLog(boolean debug) {
		debugLog = debug;
	}
}
