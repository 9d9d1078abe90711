/*
 * Category tags that EventServiceImpl appends to event tag lists; EXTAND is sent as "extend".
 */
package com.ixraro.mgp.sdk.cmbi.report.sdkevent;

public enum  EventTag {
    INIT("init"),
    LOGIN("login"),
    PAY("pay"),
    EXCEPTION("exception"),
    EXTAND("extend");
    private final String tagName;

    private EventTag(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }
}
