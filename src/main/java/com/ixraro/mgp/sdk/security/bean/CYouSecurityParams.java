/*
 * Holds the settings that HeaderBuilder turns into request headers: app credentials, channel ids,
 * debug flag, device id and version names. It is a mutable bean, and HeaderBuilder may fill its
 * credential and channel fields later from an app asset.
 */
package com.ixraro.mgp.sdk.security.bean;

/**
 * 安全模块初始化参数
 */
public class CYouSecurityParams {
    /**
     * Null until set; while appKey is empty, HeaderBuilder tries to load these four values from an
     * asset file.
     */
    private String appKey;
    private String appSecret;
    private String channelId;
    private String cmbiId;
    private boolean debug;
    /**
     * An empty device id makes HeaderBuilder fall back to the device id stored in preferences.
     */
    private String deviceId = "";
    /**
     * Combined into the clientVersion header: sdk "5.1" with channel "2" gives "5.1-2", and an
     * empty sdk name gives "4.0".
     */
    private String channelVersionName = "";
    private String sdkVersionName = "";

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelVersionName() {
        return channelVersionName;
    }

    public String getCmbiId() {
        return cmbiId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelVersionName(String channelVersionName) {
        this.channelVersionName = channelVersionName;
    }

    public void setCmbiId(String cmbiId) {
        this.cmbiId = cmbiId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    @Override
    public String toString() {
        return "CYouSecurityParams{appKey='" + appKey + "', appSecret='" + appSecret + "', cmbiId='" + cmbiId
                + "', channelId='" + channelId + "', debug=" + debug + ", deviceId='" + deviceId
                + "', channelVersionName='" + channelVersionName + "', sdkVersionName='" + sdkVersionName + "'}";
    }
}
