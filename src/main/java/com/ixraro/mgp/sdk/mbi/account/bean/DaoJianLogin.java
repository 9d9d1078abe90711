/*
 * Value holder for uid, token and cn parsed from a login JSON string, with the same fields and
 * accessors as the other login beans.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoJianLogin {
    private String uid;

    private String token;

    private String cn;

    public DaoJianLogin(String uid, String token, String cn) {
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
     * Fields default to "", so getters and toString never yield null for this constructor.
     */
    public DaoJianLogin() {
        this.uid = "";
        this.token = "";
        this.cn = "";
    }

    @Override
    public String toString() {
        return "DaoJianLogin{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", cn='" + cn + '\'' +
                '}';
    }

    public static DaoJianLogin fromJson(String content) throws JSONException {
        // A missing "uid", "token" or "cn" throws JSONException before any object is built.
        JSONObject object = new JSONObject(content);
        return new DaoJianLogin(object.getString("uid"),
                object.getString("token"),
                object.getString("cn"));
    }
}
