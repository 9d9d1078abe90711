/*
 * Mutable bean for one voucher: batch name and type, code, value and confine amounts, start and
 * end times, description, explanation and tag strings. It is filled field by field through setters
 * after the empty constructor, and toString prints all fields.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class MyVoucher {
    /**
     * Every field keeps its Java default (false, 0, 0.0 or null) until its setter runs.
     */
    private boolean aboutTo;
    private String aboutToTag;
    private String appkey;
    private String batchName;
    private int batchType;
    private String code;
    /**
     * confine and value are doubles, so amounts such as 10.5 keep their fraction, and toString
     * prints whole amounts as e.g. 10.0.
     */
    private double confine;
    private String description;
    /**
     * Stored and returned as given; this class does not interpret its numbers.
     */
    private int disabledType;
    /**
     * Start and end times stay strings and are never parsed here, so whatever format the source
     * supplies passes through unchanged.
     */
    private String endTime;
    private String startTime;
    private double value;
    private String valueTag;
    private String explain;
    /**
     * Sets nothing, so only the setters a caller invokes decide which fields are filled.
     */
    public MyVoucher(){

    }

    public void setAboutTo(boolean aboutTo) {
        this.aboutTo = aboutTo;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getValue() {
        return value;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setValueTag(String valueTag) {
        this.valueTag = valueTag;
    }

    @Override
    public String toString() {
        return "MyVoucher{" +
                "aboutTo=" + aboutTo +
                ", aboutToTag='" + aboutToTag + '\'' +
                ", appkey='" + appkey + '\'' +
                ", batchName='" + batchName + '\'' +
                ", batchType=" + batchType +
                ", code='" + code + '\'' +
                ", confine=" + confine +
                ", description='" + description + '\'' +
                ", disabledType=" + disabledType +
                ", endTime='" + endTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", value=" + value +
                ", valueTag='" + valueTag + '\'' +
                ", explain='" + explain + '\'' +
                '}';
    }

    public String getAboutToTag() {
        return aboutToTag;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getDescription() {
        return description;
    }

    public int getDisabledType() {
        return disabledType;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getValueTag() {
        return valueTag;
    }

    public void setAboutToTag(String aboutToTag) {
        this.aboutToTag = aboutToTag;
    }

    public void setDisabledType(int disabledType) {
        this.disabledType = disabledType;
    }

    public void setBatchType(int batchType) {
        this.batchType = batchType;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setConfine(double confine) {
        this.confine = confine;
    }
}
