package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JinGang login result: uid, sign (used as the token), user name and avatar.
 */
public class JinGangLoginResult {
    private String uid;
    private String sign;
    private String userName;
    private String avatar;

    public JinGangLoginResult(String uid, String sign, String userName, String avatar) {
        this.uid = uid;
        this.sign = sign;
        this.userName = userName;
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public String getSign() {
        return sign;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * uid, sign and username are required; avatar may be missing.
     */
    public static JinGangLoginResult fromJson(String content) throws JSONException {
        JSONObject object = new JSONObject(content);
        return new JinGangLoginResult(object.getString("uid"), object.getString("sign"),
                object.getString("username"), object.optString("avatar"));
    }
}
