/*
 * Stand-in for the carrier one-key login vendor SDK (com.drarano.allnetlogin.sdk, which no registry
 * serves). Sign-in is not rebuilt.
 * The carrier's number check needs a SIM and the carrier's network. Without the run setting
 * -Dstub.sim a device here has neither: isAvailable answers false, and a pre-fetch or token request
 * reports failure, so the SDK's own login pages are used instead of the one-key page.
 * With -Dstub.sim=<number> the phone has a SIM with that number on a carrier's network: isAvailable
 * answers true, the pre-fetch succeeds, and getLoginToken shows the carrier's auth page
 * (AuthPageActivity), whose login hands the callback a token "<issued, hex>.<number>.<signature>"
 * that the stand-in server (stubs/server, AccountEndpoints) checks and reads the number from.
 */
package com.drarano.allnetlogin.sdk;

import android.content.Context;
import android.content.Intent;

import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;

import java.math.BigInteger;
import java.security.MessageDigest;

public class AuthManager {
    private static final String NO_CARRIER = "{\"resultCode\":80001,\"msg\":\"no carrier network\"}";

    static AuthUiConfig config;
    static DraranoLoginCallback callback;
    static AuthPageActivity page;

    /** The SIM's number, or null without one. */
    static String sim() {
        String number = System.getProperty("stub.sim", "");
        return number.isEmpty() ? null : number;
    }

    public static void init(Context context, int appId, String appKey) {
    }

    public static boolean isAvailable(Context context) {
        return sim() != null;
    }

    public static void setLogEnabled(Context context, boolean enabled) {
    }

    public static void getLoginAccessCode(Context context, DraranoCallback callback) {
        callback.onResult(sim() != null, sim() != null ? "{\"resultCode\":80000}" : NO_CARRIER);
    }

    public static void setAuthUiConfig(Context context, AuthUiConfig config) {
        AuthManager.config = config;
    }

    public static void getLoginToken(Context context, DraranoLoginCallback callback) {
        if (sim() == null) {
            callback.onResult(false, NO_CARRIER);
            return;
        }
        AuthManager.callback = callback;
        context.startActivity(new Intent(context, AuthPageActivity.class));
    }

    public static void finishAuthActivity(Context context) {
        if (page != null) {
            page.finish();
            page = null;
        }
    }

    /** The carrier's answer to a login on its page: a new token for the SIM's number. */
    static String token() {
        try {
            String issued = Long.toHexString(System.currentTimeMillis());
            byte[] digest = MessageDigest.getInstance("MD5").digest(("carrier-token|" + sim() + "|" + issued).getBytes("UTF-8"));
            String signature = String.format("%032x", new BigInteger(1, digest)).substring(0, 16);
            return "{\"resultCode\":80000,\"token\":\"" + issued + "." + sim() + "." + signature + "\"}";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
