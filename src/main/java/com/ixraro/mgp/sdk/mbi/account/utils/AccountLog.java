/*
 * Writes to android.util.Log under the fixed TAG or a caller-supplied tag; every method except dd
 * prints nothing unless the process-wide flag set through setDebugLog is on.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.util.Log;

public  class AccountLog {
    public static final String TAG = "CY_SDK_ACCOUNT";
    /**
     * Static, so one call to setDebugLog switches logging for all callers; it starts as false, so
     * gated output stays silent until it is enabled.
     */
    private static boolean debugEnabled;

    /**
     * debug 级别日志，用TAG 打印
     */
    public static void d(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * debug 级别日志，用于强制打印
     */
    public static void dd(String msg){
        // Ignores the debug flag, so this message is printed whatever setDebugLog was given.
        Log.d(TAG, msg);
    }

    /**
     * error 级别日志，用TAG 打印
     */
    public static void e(String msg) {
        if (debugEnabled) {
            Log.e(TAG, msg);
        }
    }

    /**
     * 是否是debug模式
     */
    public static boolean getDebugLog() {
        return debugEnabled;
    }

    /**
     * info 级别日志，用TAG 打印
     */
    public static void i(String msg) {
        if (debugEnabled) {
            Log.i(TAG, msg);
        }
    }

    /**
     * 设置日志是否开启debug模式 打印TAG日志
     */
    public static void setDebugLog(boolean isDebug) {
        debugEnabled = isDebug;
    }


    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(Exception ex) {
        if (debugEnabled) {
            // Besides the one-line message, the full stack trace goes to standard error, also only
            // while the flag is on.
            Log.e(TAG, ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * info 级别日志，用于自定义TAG 打印
     */
    public static void i(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void e(Throwable thr) {
        if (debugEnabled) {
            Log.e(TAG, thr.toString());
            thr.printStackTrace();
        }
    }

    /**
     * error 级别日志，用于自定义TAG 打印
     */
    public static void e(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }
}
