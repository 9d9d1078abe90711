/*
 * Login result bean with uid, token and cn. fromJson builds it from a JSON string, and the
 * no-argument constructor fills all three fields with empty strings.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class IxraRoLogin {
    private String uid;

    private String token;

    private String cn;

    public IxraRoLogin(String uid, String token, String cn) {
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

    public IxraRoLogin() {
        this.uid = "";
        this.token = "";
        this.cn = "";
    }

    @Override
    public String toString() {
        return "IxraRoLogin{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", cn='" + cn + '\'' +
                '}';
    }

    public static IxraRoLogin fromJson(String content) throws JSONException {
        // new JSONObject throws JSONException for text that is not a JSON object, and getString
        // throws for any missing key.
        JSONObject object = new JSONObject(content);
        return new IxraRoLogin(object.getString("uid"),
                object.getString("token"),
                object.getString("cn"));
    }
}
