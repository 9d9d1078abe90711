/*
 * Static logging helpers on Android Log with one shared default tag. The methods named d, e and i
 * print only while the process-wide flag set by setDebugLog is on, while dd, ee and ii always
 * print. Overloads take the default tag, a caller-given tag, or an exception whose stack trace is
 * printed to standard error.
 */
package com.ixraro.mgp.sdk.downloader.utils;

import android.util.Log;

public class DownloadLog {

    public static final String TAG = "CY_SDK_DOWNLOAD";

    /**
     * Starts off, so the gated methods stay silent until setDebugLog(true) is called. It is a
     * static field, so one setting applies to every caller in the process.
     */
    private static boolean debugLog = false;

    public static void d(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message) {
        if (debugLog) {
            Log.e(TAG, message);
        }
    }

    public static void i(String message) {
        if (debugLog) {
            Log.i(TAG, message);
        }
    }

    public static void dd(String message) {
        Log.d(TAG, message);
    }

    public static void ee(String message) {
        Log.e(TAG, message);
    }

    public static void ii(String message) {
        Log.i(TAG, message);
    }

    public static void setDebugLog(boolean debugLog) {
        DownloadLog.debugLog = debugLog;
    }

    public static void dd(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Exceptions skip Log and tags entirely; printStackTrace writes to standard error, which
     * Android also routes to logcat.
     */
    public static void ee(Exception e) {
        e.printStackTrace();
    }

    public static void ii(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        if (debugLog) {
            Log.d(tag, message);
        }
    }

    public static void e(Exception e) {
        if (debugLog) {
            e.printStackTrace();
        }
    }

    public static void ee(Throwable e) {
        e.printStackTrace();
    }

    public static void i(String tag, String message) {
        if (debugLog) {
            Log.i(tag, message);
        }
    }

    public static void ee(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(Throwable e) {
        if (debugLog) {
            e.printStackTrace();
        }
    }

    public static void e(String tag, String message) {
        if (debugLog) {
            Log.e(tag, message);
        }
    }
}
