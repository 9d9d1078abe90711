/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): a purchase as the game asks for it.
 */
package com.pelritec.game.model;

import com.pelritec.game.interf.SGPayCallBackInf;

public class SGPayParam {

    private final String itemId;
    private final String itemName;
    private final int itemCount;
    private final Money money;
    private final String orderId;
    private final String callbackUrl;
    private final SGPayCallBackInf payCallback;

    public SGPayParam(String itemId, String itemName, int itemCount, long fen, String orderId,
            String callbackUrl, SGPayCallBackInf payCallback) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemCount = itemCount;
        this.money = new Money(fen);
        this.orderId = orderId;
        this.callbackUrl = callbackUrl;
        this.payCallback = payCallback;
    }

    public SGPayCallBackInf getPayCallback() {
        return payCallback;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public Money getMoney() {
        return money;
    }

    /** An amount of RMB. */
    public static class Money {
        private final long fen;

        Money(long fen) {
            this.fen = fen;
        }

        public Long valueOfRMBFen() {
            return fen;
        }
    }
}
