/*
 * Describes one purchasable item, plus the role, server and price context of a purchase, set
 * through chainable setters. toJSONString writes only the item fields and escapes each string
 * through escapeJson. The role, server, balance and totalPrice values appear only in toString.
 * goodsIcon, goodsDescribe and pushInfo start as empty strings; every other reference field starts
 * as null.
 */
package com.ixraro.mgp.sdk.platform.bean;

public class Goods {
    private String goodsName;
    private String goodsRegisterId;
    private int    goodsNumber;
    private double goodsPrice;

    /**
     * These three default to "", so toJSONString emits "" for them unless a setter passes null.
     */
    private String goodsIcon     = "";
    private String goodsDescribe = "";
    private String goodsId;
    private String roleId;
    private String roleName;
    private int    roleLevel;
    private String partyName;
    private int    balance;
    private int    vipLevel;
    private int    serverId;
    private String serverIdStr;
    private String serverName;
    /**
     * Stored as given; nothing in this class derives it from goodsPrice and goodsNumber.
     */
    private double totalPrice;
    private int    type;
    private String pushInfo = "";
    private String gameGoodsId;

    /**
     * The parameter order is name, number, id, register id, price, which differs from the field
     * order. GoodsList.toJsonBean depends on this order.
     */
    public Goods(String goodsName, int goodsNumber, String goodsId, String goodsRegisterId,
            double goodsPrice) {
        this.goodsName = goodsName;
        this.goodsNumber = goodsNumber;
        this.goodsId = goodsId;
        this.goodsRegisterId = goodsRegisterId;
        this.goodsPrice = goodsPrice;
    }

    /**
     * Leaves every field at its default so a caller can fill it through the setters.
     */
    public Goods() {
    }

    public int getBalance() {
        return balance;
    }

    public String getGameGoodsId() {
        return gameGoodsId;
    }

    public String getGoodsDescribe() {
        return goodsDescribe;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsRegisterId() {
        return goodsRegisterId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPushInfo() {
        return pushInfo;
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

    public String getServerIdStr() {
        return serverIdStr;
    }

    public String getServerName() {
        return serverName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getType() {
        return type;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public Goods setBalance(int balance) {
        this.balance = balance;
        return this;
    }

    /**
     * Returns nothing, unlike most setters, so it cannot sit inside a setter chain.
     */
    public void setGameGoodsId(String gameGoodsId) {
        this.gameGoodsId = gameGoodsId;
    }

    public Goods setGoodsDescribe(String goodsDescribe) {
        this.goodsDescribe = goodsDescribe;
        return this;
    }

    public Goods setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
        return this;
    }

    public Goods setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public Goods setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public Goods setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
        return this;
    }

    public Goods setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
        return this;
    }

    public Goods setGoodsRegisterId(String goodsRegisterId) {
        this.goodsRegisterId = goodsRegisterId;
        return this;
    }

    public Goods setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public Goods setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
        return this;
    }

    public Goods setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public Goods setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public Goods setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public Goods setServerId(int serverId) {
        this.serverId = serverId;
        return this;
    }

    /**
     * Also returns void and so ends a chain. serverIdStr is separate from the int serverId, and
     * neither is copied to the other.
     */
    public void setServerIdStr(String serverIdStr) {
        this.serverIdStr = serverIdStr;
    }

    public Goods setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public Goods setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }

    public Goods setType(int type) {
        this.type = type;
        return this;
    }

    public Goods setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    /**
     * Builds the JSON text by hand. Strings are quoted and escaped, while goodsNumber, goodsPrice
     * and type are written bare. goodsPrice uses Java's double form, for example 6.0, or 1.0E7 for
     * ten million. Keys here are camelCase, unlike the snake_case keys GoodsList uses.
     */
    public String toJSONString() {
        return "{" +
                "\"goodsName\":" + "\"" + escapeJson(goodsName) + "\"" +
                ", \"goodsRegisterId\":" + "\"" + escapeJson(goodsRegisterId) + "\"" +
                ", \"goodsNumber\":" + goodsNumber +
                ", \"goodsPrice\":" + goodsPrice +
                ", \"goodsIcon\":" + "\"" + escapeJson(goodsIcon) + "\"" +
                ", \"goodsDescribe\":" + "\"" + escapeJson(goodsDescribe) + "\"" +
                ", \"goodsId\":" + "\"" + escapeJson(goodsId) + "\"" +
                ", \"pushInfo\":" + "\"" + escapeJson(pushInfo) + "\"" +
                ", \"type\":" + type +
                ", \"gameGoodsId\":" + "\"" + escapeJson(gameGoodsId) + "\"" +
                '}';
    }

    /**
     * Escapes a value for use inside JSON quotes. A null value becomes the four letters null.
     */
    private static String escapeJson(String value) {
        if (value == null) {
            return "null";
        }
        // The extra 8 is only a starting capacity; the builder grows if more escapes are needed.
        StringBuilder sb = new StringBuilder(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A quote or backslash gets a leading backslash, so a"b becomes a\"b.
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Lists every field without escaping, so its output is not JSON and can differ from
     * toJSONString.
     */
    @Override
    public String toString() {
        return "Goods{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsRegisterId='" + goodsRegisterId + '\'' +
                ", goodsNumber=" + goodsNumber +
                ", goodsPrice=" + goodsPrice +
                ", goodsIcon='" + goodsIcon + '\'' +
                ", goodsDescribe='" + goodsDescribe + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", partyName='" + partyName + '\'' +
                ", balance=" + balance +
                ", vipLevel=" + vipLevel +
                ", serverId=" + serverId +
                ", serverIdStr='" + serverIdStr + '\'' +
                ", serverName='" + serverName + '\'' +
                ", totalPrice=" + totalPrice +
                ", type=" + type +
                ", pushInfo='" + pushInfo + '\'' +
                ", gameGoodsId='" + gameGoodsId + '\'' +
                '}';
    }
}
