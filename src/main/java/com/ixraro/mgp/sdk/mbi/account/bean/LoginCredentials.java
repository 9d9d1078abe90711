/*
 * Pairs a cn with a password, both required keys that fromJson reads from a JSON string. The class
 * has no getters, so the values are read only inside it.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCredentials {
    private String cn;

    private String password;

    public LoginCredentials(String cn, String password) {
        this.cn = cn;
        this.password = password;
    }

    public static LoginCredentials fromJson(String content) throws JSONException {
        JSONObject object = new JSONObject(content);
        return new LoginCredentials(object.getString("cn"), object.getString("password"));
    }
}
