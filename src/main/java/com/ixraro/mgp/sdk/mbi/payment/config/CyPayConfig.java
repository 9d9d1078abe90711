/*
 * Holds the settings a payment session needs: app credentials, ids, orientation, debugMode, a
 * logging switch and a device id. The constructor fixes these as final fields and resolves the
 * device id once. The four wx and ali id fields stay null until their setters run, so they must be
 * set before anything reads them. The object is Serializable, and every getter except getDeviceId
 * returns its field unchanged.
 */
package com.ixraro.mgp.sdk.mbi.payment.config;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import java.io.Serializable;

/**
 * 支付初始化配置信息
 *
 */

public class CyPayConfig implements Serializable {

    private final String appKey;
    private final String appSecret;
    private final String cmbiId;
    private final String channelId;
    private final boolean landscape;
    private final int debugMode;
    private final boolean showLog;
    private final String deviceId;

    /**
     * These four fields are the only mutable ones and are changed after construction through their
     * setters.
     */
    private String wxAppId;
    private String wxPartnerId;
    private String wxH5AppId;
    private String aliAppId;

    public CyPayConfig(Context context, String appKey, String appSecret, String cmbiId, String channelId, boolean landscape, int debugMode, boolean showLog) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.cmbiId = cmbiId;
        this.channelId = channelId;
        this.landscape = landscape;
        this.debugMode = debugMode;
        this.showLog = showLog;
        // A null context falls back to the last activity tracked by ActivityLifeCycleManager; the
        // result is stored once in the final deviceId.
        this.deviceId = PlatformUtils.getLocalDeviceId(context == null ? ActivityLifeCycleManager.getInstance().getLastActivity() : context);
    }

    public String getAliAppId() {
        return aliAppId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCmbiId() {
        return cmbiId;
    }

    public int getDebugMode() {
        return debugMode;
    }

    public String getDeviceId() {
        // If the stored id is null or empty, it is looked up again from the last activity on every
        // call; because deviceId is final, the new value is returned but never stored, so a lookup
        // that stays empty repeats each time.
        return TextUtils.isEmpty(deviceId) ? PlatformUtils.getLocalDeviceId(ActivityLifeCycleManager.getInstance().getLastActivity()) : deviceId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxH5AppId() {
        return wxH5AppId;
    }

    public String getWxPartnerId() {
        return wxPartnerId;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public void setAliAppId(String aliAppId) {
        this.aliAppId = aliAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWxH5AppId(String wxH5AppId) {
        this.wxH5AppId = wxH5AppId;
    }

    public void setWxPartnerId(String wxPartnerId) {
        this.wxPartnerId = wxPartnerId;
    }

    @Override
    public String toString() {
        return "CyPayConfig{" +
                "appKey='" + appKey + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", cmbiId='" + cmbiId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", landscape=" + landscape +
                ", debugMode=" + debugMode +
                ", showLog=" + showLog +
                ", deviceId='" + deviceId + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", wxPartnerId='" + wxPartnerId + '\'' +
                ", wxH5AppId='" + wxH5AppId + '\'' +
                ", aliAppId='" + aliAppId + '\'' +
                '}';
    }
}
