/*
 * Wraps android.util.Log behind a static switch. The single-letter methods d, i and e log only
 * after setDebugLog(true), while the doubled dd, ii and ee always log. When no tag is given, the
 * tag "CY_SDK_MBI" is used.
 */
package com.ixraro.mgp.sdk.cmbi.utils;

import android.util.Log;

public class MbiLog {
	/**
	 * Starts false, so every non-doubled call is silent until setDebugLog(true) is called; the
	 * flag is shared by all callers.
	 */
	private static boolean debugEnabled = false;

	public static void setDebugLog(boolean openDebugLog) {
		debugEnabled = openDebugLog;
	}

	public static void d(String msg) {
		if(debugEnabled) {
			Log.d("CY_SDK_MBI", msg);
		}
	}

	public static void d(String tag, String msg) {
		if(debugEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void dd(String msg) {
		Log.d("CY_SDK_MBI", msg);
	}

	public static void dd(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String msg) {
		if(debugEnabled) {
			Log.i("CY_SDK_MBI", msg);
		}
	}

	public static void ii(String msg) {
		Log.i("CY_SDK_MBI", msg);
	}

	public static void i(String tag, String msg) {
		if(debugEnabled) {
			Log.i(tag, msg);
		}
	}

	public static void ii(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String msg) {
		if(debugEnabled) {
			Log.e("CY_SDK_MBI", msg);
		}
	}

	public static void ee(String msg) {
		Log.e("CY_SDK_MBI", msg);
	}

	public static void e(String tag, String msg) {
		if(debugEnabled) {
			Log.e(tag, msg);
		}
	}

	public static void ee(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * The exception overloads print the stack trace through printStackTrace instead of Log, so no
	 * tag applies to them.
	 */
	public static void e(Exception e) {
		if(debugEnabled) {
			e.printStackTrace();
		}
	}

	public static void e(Throwable e) {
		if(debugEnabled) {
			e.printStackTrace();
		}
	}

	public static void ee(Exception e) {
		e.printStackTrace();
	}



	public static void ee(Throwable e) {
		e.printStackTrace();
	}

}
