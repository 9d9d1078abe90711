/*
 * Result of a WX login holding uid, token, openId, nickName and sex, all fixed by the constructor
 * since the class has no setters. Only uid, token and nickName have getters, so openId and sex
 * show only through toString.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class WXLoginResult {
    private String uid;
    private String token;
    private String openId;
    private String nickName;
    private String sex;

    public WXLoginResult(String uid, String token, String openId, String nickName,String sex) {
        this.uid = uid;
        this.token = token;
        this.openId = openId;
        this.nickName = nickName;
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "WXLoginResult{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", openId='" + openId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
