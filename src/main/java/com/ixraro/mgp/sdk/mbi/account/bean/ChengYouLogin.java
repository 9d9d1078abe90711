/*
 * Carries the uid, token and cn of a login response. fromJson reads all three keys from a JSON
 * string, and the no-argument constructor gives empty strings instead of nulls.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login result holding uid, token and cn, with the same shape as IxraRoLogin.
 */
public class ChengYouLogin {
    private String uid;

    private String token;

    private String cn;

    public ChengYouLogin(String uid, String token, String cn) {
        this.uid = uid;
        this.token = token;
        this.cn = cn;
    }

    public String getCn() {
        return cn;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * With "" defaults, getters and toString never return null for an object built here.
     */
    public ChengYouLogin() {
        this.uid = "";
        this.token = "";
        this.cn = "";
    }

    @Override
    public String toString() {
        return "ChengYouLogin{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", cn='" + cn + '\'' +
                '}';
    }

    public static ChengYouLogin fromJson(String content) throws JSONException {
        // A missing key makes getString throw JSONException, so no partly filled object is
        // returned.
        JSONObject object = new JSONObject(content);
        return new ChengYouLogin(object.getString("uid"),
                object.getString("token"),
                object.getString("cn"));
    }

}
