/*
 * Result of a one-key login with uid, token, cn, birthday and age. The static toJson builds it
 * from a JSON string, and setUid and setToken let those two values be replaced after parsing.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLogin {
    private String uid;

    private String token;

    private String cn;

    private String birthday;

    private int age;

    public OneKeyLogin(String uid, String token, String cn, String birthday, int age) {
        this.uid = uid;
        this.token = token;
        this.cn = cn;
        this.birthday = birthday;
        this.age = age;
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
     * Replaces only the token; uid, cn, birthday and age keep their parsed values.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "OneKeyLogin{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", cn='" + cn + '\'' +
                ", birthday='" + birthday + '\'' +
                ", age=" + age +
                '}';
    }

    public static OneKeyLogin toJson(String content) throws JSONException {
        JSONObject object = new JSONObject(content);
        // All five keys are required. age is read with getInt, so "age":18 gives 18, while a
        // missing or non-numeric age throws JSONException.
        return new OneKeyLogin(object.getString("uid"),
                object.getString("token"), object.getString("cn"), object.getString("birthday"), object.getInt("age"));
    }
}
