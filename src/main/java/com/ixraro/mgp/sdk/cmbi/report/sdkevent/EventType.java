/*
 * Pairs each SDK flow with its two event codes: the start code marks the beginning and the end
 * code marks completion. For example, LOGIN yields "login_start" from getStart and "login_end"
 * from getEnd. Every listed constant sets both codes through the two-argument constructor.
 */
package com.ixraro.mgp.sdk.cmbi.report.sdkevent;

/**
 * @Description: Sdk事件上报类型 （其中start 表示开始，end表示结束）
 */
public enum  EventType {
    INIT_SDK("init_start", "init_end"),
    PRIVACY("privacy_start", "privacy_end"),
    NEW_VERSION("newversion_start", "newversion_end"),
    UPDATE("update_start", "update_end"),
    LOGIN("login_start", "login_end"),
    PAY("pay_start", "pay_end"),
    GOODS_LIST("goodslist_start", "goodslist_end"),
    PATCH("patch_start", "patch_end"),
    QUESTION("question_start", "question_end");

    EventType() {

    }

    EventType(String start, String end) {
        this.start = start;
        this.end = end;
    }

    private String start;
    private String end;

    public String getEnd() {
        return end;
    }

    public String getStart() {
        return start;
    }
}
