/*
 * Mutable holder for one payment option in a cashier list, created empty by the no-arg constructor
 * and then filled through setters.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

public class NewPayCashierItem {

    private String paymentId;
    private String paymentName;
    private String paymentUrl;
    /**
     * sort has a setter but no getter, so its value is only visible through toString.
     */
    private int sort;
    private boolean isSelected;

    /**
     * Until the setters run, the strings are null, sort is 0 and isSelected is false.
     */
    public NewPayCashierItem() {
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }


    @Override
    public String toString() {
        return "NewPayCashierItem{" +
                "paymentId='" + paymentId + '\'' +
                ", paymentName='" + paymentName + '\'' +
                ", paymentUrl='" + paymentUrl + '\'' +
                ", sort=" + sort +
                ", isSelected=" + isSelected +
                '}';
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The parameter is named selected while the field is isSelected, so the assignment needs no
     * this qualifier.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
