/*
 * Process-wide singleton holding the current user's ids, token and logged-in flag. It is obtained
 * through getSingleton and updated through plain setters.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class MetState {
    private String cyid;//CY用户id
    private String cysid;//CY用户token
    /**
     * False until setLogined(true) is called; the string fields likewise stay null until set.
     */
    private boolean isLogined;//是否已经登录
    private String account_id;
    private String user_id;

    /**
     * volatile makes an instance published by one thread fully visible to the others, which the
     * double-checked locking in getSingleton relies on.
     */
    private volatile static MetState instance = null;

    private MetState()
    {
    }
    public static MetState getSingleton() {
        // The outer check avoids locking once the instance exists. The inner check, under the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null)
        {
            synchronized (MetState.class)
            {
                if (instance == null) {
                    instance = new MetState();
                }
            }
        }

        return instance;
    }
    public String getAccount_id() {
        return account_id;
    }

    public String getCyid() {
        return cyid;
    }

    public String getCysid() {
        return cysid;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setCyid(String cyid) {
        this.cyid = cyid;
    }

    public void setCysid(String cysid) {
        this.cysid = cysid;
    }

    public void setLogined(boolean logined) {
        isLogined = logined;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
