/*
 * Stand-in for the PelriTec account and pay SDK's front (its login screens, float menu and
 * cashier: a sign-in and billing service, not rebuilt): a purchase as given to pay (money in fen).
 */
package com.pelritec.sdk.model;

public class PelriTecPayInfo {

    private String goodsId;
    private String goodsName;
    private int count;
    private int money;
    private String orderId;
    private String callbackUrl;

    public String getOrderId() {
        return orderId;
    }

    public int getMoney() {
        return money;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
