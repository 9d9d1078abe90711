/*
 * Result of a QQ login with uid, token, openId and nickName, set once by the constructor. With no
 * setters, the values are fixed after construction, and openId has no getter, so it shows only in
 * toString.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class QQLoginResult {
    private String uid;
    private String token;
    private String openId;
    private String nickName;

    public QQLoginResult(String uid, String token, String openId, String nickName) {
        this.uid = uid;
        this.token = token;
        this.openId = openId;
        this.nickName = nickName;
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
        return "QQLoginResult{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", openId='" + openId + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
