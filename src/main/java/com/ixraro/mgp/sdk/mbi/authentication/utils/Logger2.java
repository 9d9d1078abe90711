/*
 * Writes debug, error and info messages under one log tag, but only when debugEnabled is set; it
 * starts false, so nothing is logged by default.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.util.Log;

public class Logger2 {
    public static boolean debugEnabled;

    public static void logDebug(final String msg) {
        if (debugEnabled)
            Log.d("CY_SDK_AUTH", msg);
    }

    public static void logError(final String msg) {
        if (debugEnabled)
            Log.e("CY_SDK_AUTH", msg);
    }

    public static void logInfo(final String msg) {
        if (debugEnabled)
            Log.i("CY_SDK_AUTH", msg);
    }
}
