/*
 * Static logging gate under the tag CY_SDK_PAY. debug always writes, while error, info, debugLog
 * and logException write only after setEnabled(true), because the flag starts false.
 */
package com.ixraro.mgp.sdk.mbi.payment.utils;

import android.util.Log;

/**
 * 支付日志；debug 始终输出，其余方法受开关控制
 */
public class Logger2 {
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        Logger2.enabled = enabled;
    }

    public static void debug(String msg) {
        Log.d("CY_SDK_PAY", msg);
    }

    public static void error(String errorMessage) {
        if (enabled) {
            Log.e("CY_SDK_PAY", errorMessage);
        }
    }

    public static void info(String errorMessage) {
        if (enabled) {
            Log.i("CY_SDK_PAY", errorMessage);
        }
    }

    public static void debugLog(String msg) {
        if (enabled) {
            Log.d("CY_SDK_PAY", msg);
        }
    }

    public static void logException(Exception exception) {
        if (enabled) {
            Log.e("CY_SDK_PAY", exception.toString());
            // The stack trace also goes to standard error, besides the single log line above.
            exception.printStackTrace();
        }
    }
}
