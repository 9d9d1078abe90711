/*
 * Stand-in for the carrier one-key login vendor SDK (com.drarano.allnetlogin.sdk, which no registry
 * serves).
 * The carrier's number check needs a SIM and the carrier's network, which a device here does not
 * have: isAvailable answers false, and a pre-fetch or token request reports failure, so the SDK's
 * own login pages are used instead of the one-key page.
 */
package com.drarano.allnetlogin.sdk;

import android.content.Context;

import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;

public class AuthManager {
    private static final String NO_CARRIER = "{\"resultCode\":80001,\"msg\":\"no carrier network\"}";

    public static void init(Context context, int appId, String appKey) {
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static void setLogEnabled(Context context, boolean enabled) {
    }

    public static void getLoginAccessCode(Context context, DraranoCallback callback) {
        callback.onResult(false, NO_CARRIER);
    }

    public static void setAuthUiConfig(Context context, AuthUiConfig config) {
    }

    public static void getLoginToken(Context context, DraranoLoginCallback callback) {
        callback.onResult(false, NO_CARRIER);
    }

    public static void finishAuthActivity(Context context) {
    }
}
