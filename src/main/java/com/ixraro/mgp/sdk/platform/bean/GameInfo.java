/*
 * Carries the player's account, role, server and wallet values as a mutable record with chainable
 * setters. Each setter stores its value, writes the whole object through PlatformLog.d using
 * toString, and returns this. A chain of setters therefore logs once per call, each time with the
 * state built so far. Getters return the stored values, or null and 0 for anything never set.
 */
package com.ixraro.mgp.sdk.platform.bean;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

public class GameInfo {

    /**
     * Only its masked form reaches toString, so the logs show *** or null, never the value.
     */
    private String token;
    private String accountId;
    private String channelOid;
    private String gameUid;
    private String roleName;
    private String roleId;
    private int roleLevel;
    /**
     * Kept as a long, unlike the int level, server and money fields.
     */
    private long roleCreateTime;
    private int serverId;
    private String serverName;
    private String partyName;
    private int balance;
    private int vipLevel;
    /**
     * cyid and cysid are not part of toString, so the setter logs never show them.
     */
    private String cyid;
    private String cysid;

    /**
     * Plain reads with no logging; only the setters write to the log.
     */
    public String getAccountId() {
        return accountId;
    }

    public int getBalance() {
        return balance;
    }

    public String getChannelOid() {
        return channelOid;
    }

    public String getCyid() {
        return cyid;
    }

    public String getCysid() {
        return cysid;
    }

    public String getGameUid() {
        return gameUid;
    }

    public String getPartyName() {
        return partyName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getToken() {
        return token;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * Example: new GameInfo().setRoleId("r1").setRoleLevel(5) logs twice, and the first line still
     * shows roleLevel='0'. Returning this is what makes such chains possible.
     */
    public GameInfo setAccountId(String accountId) {
        this.accountId = accountId;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setBalance(int balance) {
        this.balance = balance;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setChannelOid(String channelOid) {
        this.channelOid = channelOid;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setCyid(String cyid) {
        this.cyid = cyid;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setCysid(String cysid) {
        this.cysid = cysid;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setGameUid(String gameUid) {
        this.gameUid = gameUid;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setPartyName(String partyName) {
        this.partyName = partyName;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setRoleId(String roleId) {
        this.roleId = roleId;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setRoleName(String roleName) {
        this.roleName = roleName;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setServerId(int serverId) {
        this.serverId = serverId;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setServerName(String serverName) {
        this.serverName = serverName;
        PlatformLog.d(toString());
        return this;
    }

    /**
     * The token is logged like every other field, but only in the masked form toString produces.
     */
    public GameInfo setToken(String token) {
        this.token = token;
        PlatformLog.d(toString());
        return this;
    }

    public GameInfo setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        PlatformLog.d(toString());
        return this;
    }

    /**
     * Int fields such as roleLevel and serverId are printed in quotes, while roleCreateTime,
     * balance and vipLevel are printed bare.
     */
    @Override
    public String toString() {
        // token is masked: this text is written to the log by every setter
        return "GameInfo{" +
                "token='" + (token == null ? null : "***") + '\'' +
                ", accountId='" + accountId + '\'' +
                ", channelOid='" + channelOid + '\'' +
                ", gameUid='" + gameUid + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", partyName='" + partyName + '\'' +
                ", balance=" + balance +
                ", vipLevel=" + vipLevel +
                '}';
    }
}
