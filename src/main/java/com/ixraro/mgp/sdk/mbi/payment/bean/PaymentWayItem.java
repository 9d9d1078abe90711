/*
 * Describes one payment method as shown to the user: its id, name, activity label URL and texts,
 * image URL and sort value. Instances are Serializable. They come either from the no-arg
 * constructor plus setters or from toJson, which despite its name reads a JSONObject and passes
 * its values to the seven-argument constructor. The field names match the snake_case keys of that
 * JSON.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：支付方式
 */

public class PaymentWayItem implements Serializable {
    /**
     * 支付方式ID
     */
    private String payment_id;

    /**
     * 支付方式名称
     */
    private String payment_name;

    /**
     * 活动标签URL
     */
    private String activity_url;

    /**
     * 活动描述
     */
    private String activity_describe;

    /**
     *活动描述
     */
    private String activity_describe_title;
    /**
     * 支付图片URL
     */
    private String payment_url;

    /**
     * Order value read from the sort key; nothing in this class sorts by it.
     */
    private int sort;

    /**
     * Leaves all strings null and sort 0, so callers must fill the fields through the setters.
     */
    public PaymentWayItem() {
    }

    /**
     * All seven keys are required: getString or getInt throws JSONException when a key is missing,
     * so one absent field rejects the whole item. sort must be convertible to int, and a null
     * object causes a NullPointerException on the first lookup.
     */
    public static PaymentWayItem toJson(JSONObject object) throws JSONException {
        return new PaymentWayItem(
                object.getString("payment_id"),
                object.getString("payment_name"),
                object.getString("activity_url"),
                object.getString("activity_describe"),
                object.getString("activity_describe_title"),
                object.getString("payment_url"),
                object.getInt("sort"));
    }

    public String getActivity_describe() {
        return activity_describe;
    }

    public String getActivity_describe_title() {
        return activity_describe_title;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public String getPayment_url() {
        return payment_url;
    }

    public int getSort() {
        return sort;
    }

    public void setActivity_describe(String activity_describe) {
        this.activity_describe = activity_describe;
    }

    public void setActivity_describe_title(String activity_describe_title) {
        this.activity_describe_title = activity_describe_title;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public void setPayment_url(String payment_url) {
        this.payment_url = payment_url;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "PaymentWayItem{" +
                "payment_id='" + payment_id + '\'' +
                ", payment_name='" + payment_name + '\'' +
                ", activity_url='" + activity_url + '\'' +
                ", activity_describe='" + activity_describe + '\'' +
                ", activity_describe_title='" + activity_describe_title + '\'' +
                ", payment_url='" + payment_url + '\'' +
                ", sort=" + sort +
                '}';
    }

    /**
     * Arguments come in the same order as the keys read in toJson; all but sort are String, so
     * swapping two string parameters here or there would silently mix up fields.
     */
    public PaymentWayItem(String payment_id,
                          String payment_name,
                          String activity_url,
                          String activity_describe,
                          String activity_describe_title,
                          String payment_url,
                          int sort) {
        this.payment_id = payment_id;
        this.payment_name = payment_name;
        this.activity_url = activity_url;
        this.activity_describe = activity_describe;
        this.activity_describe_title = activity_describe_title;
        this.payment_url = payment_url;
        this.sort = sort;
    }
}
