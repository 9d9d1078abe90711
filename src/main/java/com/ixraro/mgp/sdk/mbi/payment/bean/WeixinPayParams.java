/*
 * Carries the seven values of one WeChat app payment request as immutable strings, read through
 * getters. toString lists six of them and leaves out sign, so logging an instance does not print
 * the signature.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

/**
 * The signed parameters that WeChat's pay request takes.
 */
public class WeixinPayParams {

    private final String appId;
    private final String nonceStr;
    private final String packageValue;
    private final String partnerId;
    private final String prepayId;
    private final String timeStamp;
    private final String sign;

    /**
     * No checking is done here: null or empty values are stored as given and returned as they are.
     */
    public WeixinPayParams(String appId, String nonceStr, String packageValue, String partnerId, String prepayId,
                           String timeStamp, String sign) {
        this.appId = appId;
        this.nonceStr = nonceStr;
        this.packageValue = packageValue;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.timeStamp = timeStamp;
        this.sign = sign;
    }

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    /**
     * The timestamp stays the string that was passed in and is never parsed into a number.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "WeixinPayParams{appId='" + appId + "', partnerId='" + partnerId + "', prepayId='" + prepayId
                + "', nonceStr='" + nonceStr + "', timeStamp='" + timeStamp + "', packageValue='" + packageValue + "'}";
    }
}
