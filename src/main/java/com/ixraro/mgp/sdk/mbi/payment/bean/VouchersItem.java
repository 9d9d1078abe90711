/*
 * Mutable state for one voucher in a list: its code, description, batch data, validity times,
 * value, threshold and three flags. It declares no constructor and is filled entirely through
 * setters.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

public class VouchersItem {

    private boolean enabled;
    private String code;
    private String description;
    private String batchName;
    private String startTime;
    /**
     * batchType, startTime, endTime and confine are written by setters but have no getters, so
     * they are read only in toString.
     */
    private int batchType;
    private String endTime;
    /**
     * value and confine are double, so decimal amounts such as 0.1 are held approximately.
     */
    private double value;
    private double confine;
    private boolean aboutTo;
    /**
     * checked is independent of enabled; setting one does not change the other.
     */
    private boolean checked;

    public void setAboutTo(boolean aboutTo) {
        this.aboutTo = aboutTo;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isAboutTo() {
        return aboutTo;
    }


    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // The checked field is printed under the label isCheck.
        return "VouchersItem{" +
                "aboutTo=" + aboutTo +
                ", batchName='" + batchName + '\'' +
                ", batchType=" + batchType +
                ", code='" + code + '\'' +
                ", confine=" + confine +
                ", description='" + description + '\'' +
                ", enabled=" + enabled +
                ", endTime='" + endTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", value=" + value +
                ", isCheck=" + checked +
                '}';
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

    public double getValue() {
        return value;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBatchType(int batchType) {
        this.batchType = batchType;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setConfine(double confine) {
        this.confine = confine;
    }
}
