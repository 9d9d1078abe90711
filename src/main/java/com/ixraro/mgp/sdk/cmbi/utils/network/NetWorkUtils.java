/*
 * Small static helpers over ConnectivityManager that report whether a network is connected and its
 * type name, plus a local IP lookup passed on to ResourceHelper.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceHelper;

public class NetWorkUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // getActiveNetworkInfo returns null when no network is active, and that case reads as not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * The connected network's type name ("WIFI", "MOBILE", ...), or "" when there is none.
     */
    public static String getNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    public static String getLocalIpAddress(Context context) {
        return ResourceHelper.getLocalIpAddress(context);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Guards against the system returning no ConnectivityManager, which the callers also treat
        // as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
