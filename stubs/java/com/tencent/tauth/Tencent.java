/*
 * Stand-in for the QQ open SDK's entry point (com.tencent.tauth.Tencent, which no registry
 * serves). QQ sign-in is not rebuilt: login() signs the device's one QQ user in at once, as the QQ
 * client would after the user agreed, and hands the listener the client's answer (openid,
 * access_token, expires_in) on the main looper. The openid is derived from the app id; each login
 * gets a new access token.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final String EXPIRES_IN = "7776000";

    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The stand-in hands results to the listener directly, so no activity result is for it. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("openid", "qq" + Integer.toHexString(String.valueOf(appId).hashCode()));
            answer.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            answer.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
