/*
 * Describes one login option as a type string plus integer icon and text ids, each set through a
 * setter. Before the setters run, type is null and both ids are 0.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class OtherLogin {
    private String type;
    private int    iconId;
    private int    textId;

    public void setType(String type) {
        this.type = type;
    }

    public int getTextId() {
        return textId;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OtherLogin{" +
                "type='" + type + '\'' +
                ", iconId=" + iconId +
                ", textId=" + textId +
                '}';
    }

    public int getIconId() {
        return iconId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
