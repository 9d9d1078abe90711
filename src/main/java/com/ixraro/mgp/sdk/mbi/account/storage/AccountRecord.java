/*
 * Holds one saved login as kept in the acc table: account name, token, state, time stamp and uid,
 * with plain getters and setters.
 */
package com.ixraro.mgp.sdk.mbi.account.storage;

/**
 * 登录列表中的账号信息。
 */
public class AccountRecord {
    private String account;
    private String token;
    /**
     * AccountStorage and AccountDao write 1 on insert or save, 0 on reset and -1 on invalidate.
     */
    private int state;
    /**
     * queryAccounts sorts the login list by this value, newest first.
     */
    private long timeStamp; // 记录的时间戳


    private String uid;

    public AccountRecord(String account, String token, int state, long timeStamp,String uid) {
        this.account = account;
        this.token = token;
        this.state = state;
        this.timeStamp = timeStamp;
        this.uid = uid;
    }

    public AccountRecord() {
    }

    public String getAccount() {
        return account;
    }

    public int getState() {
        return state;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
