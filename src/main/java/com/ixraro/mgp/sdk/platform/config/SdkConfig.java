/*
 * Describes the integrated SDK's version numbers and the features it offers, such as logout,
 * account switching, user and service centres and an exit dialog. newInstance builds it from the
 * CYSdk.json asset. Only if that yields nothing does it ask a class loaded by name for a ready
 * instance, and it marks that instance as parent. Otherwise the fields are plain values with
 * getters and setters, and toString lists them for PlatformConfig's debug log.
 */
package com.ixraro.mgp.sdk.platform.config;

import android.content.Context;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * sdk版本信息，是否支持某功能等
 */
public class SdkConfig {

    /**
     * True only for an instance obtained through the reflective fallback in newInstance, or when
     * setParent is called directly.
     */
    private boolean parent = false;

    /**
     * 版本名称
     */
    private String versionName;

    /**
     * 版本号
     */
    private int versionCode;

    /**
     * 渠道版本号
     */
    private String channelVersion;

    /**
     * 最小支持的SDK版本号
     */
    private int minSdkVersion;

    /**
     * 目标SDK版本号
     */
    private int targetSdkVersion;

    private boolean callBackInCode;

    /**
     * 是否支持登出
     */
    private boolean logout;

    /**
     * 是否支持切换账号
     */
    private boolean switchUser;

    /**
     * 是否支持用户中心
     */
    private boolean userCenter;

    /**
     * 是否支持客服中心
     */
    private boolean serviceCenter;

    /**
     * 是否支持退出弹窗
     */
    private boolean exitDialog;

    private boolean certificate;

    /**
     * Keys are read in order with throwing getters, and the catch stops at the first missing or
     * mistyped one, so later fields keep their defaults. For example, if logout is absent,
     * switchUser, userCenter, serviceCenter, exitDialog and certificate all stay false. The object
     * is still created, so callers cannot tell a partial read from a full one.
     */
    public SdkConfig(final JSONObject json) {
        try {
            versionName = json.getString("versionName");
            channelVersion = json.getString("channelVersion");
            versionCode = json.getInt("versionCode");
            minSdkVersion = json.getInt("minSdkVersion");
            targetSdkVersion = json.getInt("targetSdkVersion");
            callBackInCode = json.getBoolean("callBackInCode");
            logout = json.getBoolean("logout");
            switchUser = json.getBoolean("switchUser");
            userCenter = json.getBoolean("userCenter");
            serviceCenter = json.getBoolean("serviceCenter");
            exitDialog = json.getBoolean("exitDialog");
            // optBoolean makes certificate optional with a default of false, but this line is
            // reached only when every earlier key was read.
            certificate = json.optBoolean("certificate");
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when both the asset and the reflective lookup fail. PlatformConfig then calls
     * toString on the null result, which throws and is caught there.
     */
    public static SdkConfig newInstance(final Context context) {
        SdkConfig sdkConfig = null;
        try {
            final String config = PlatformUtils.inputStreamToString(context.getAssets().open("CYSdk.json"));
            sdkConfig = new SdkConfig(new JSONObject(config));
        } catch (Exception e) {
            PlatformLog.dd("CYSdk.json error : " + e.getMessage());
        }
        // The fallback is skipped whenever the asset parsed, even if the constructor caught an
        // error and left fields at their defaults.
        if (sdkConfig == null) {
            try {
                Class<?> c = Class.forName("com.ixraro.mgp.sdk.platform.channel.ParentApk");
                Method m = c.getMethod("getSdkConfig");
                // Invoking with a null receiver requires getSdkConfig to be static. If it returns
                // null, setParent throws, the catch absorbs the exception, and null is returned.
                sdkConfig = (SdkConfig) m.invoke(null);
                sdkConfig.setParent(true);
            } catch (Exception e) {
                PlatformLog.dd("getSdkConfig error : " + e.getMessage());
            }
        }
        return sdkConfig;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public int getMinSdkVersion() {
        return minSdkVersion;
    }

    public int getTargetSdkVersion() {
        return targetSdkVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isCallBackInCode() {
        return callBackInCode;
    }

    public boolean isCertificate() {
        return certificate;
    }

    public boolean isExitDialog() {
        return exitDialog;
    }

    public boolean isLogout() {
        return logout;
    }

    public boolean isParent() {
        return parent;
    }

    public boolean isServiceCenter() {
        return serviceCenter;
    }

    public boolean isSwitchUser() {
        return switchUser;
    }

    public boolean isUserCenter() {
        return userCenter;
    }

    public void setCallBackInCode(final boolean callBackInCode) {
        this.callBackInCode = callBackInCode;
    }

    public void setCertificate(final boolean certificate) {
        this.certificate = certificate;
    }

    public void setChannelVersion(final String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public void setExitDialog(final boolean exitDialog) {
        this.exitDialog = exitDialog;
    }

    public void setLogout(final boolean logout) {
        this.logout = logout;
    }

    public void setMinSdkVersion(final int minSdkVersion) {
        this.minSdkVersion = minSdkVersion;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public void setServiceCenter(final boolean serviceCenter) {
        this.serviceCenter = serviceCenter;
    }

    public void setSwitchUser(final boolean switchUser) {
        this.switchUser = switchUser;
    }

    public void setTargetSdkVersion(final int targetSdkVersion) {
        this.targetSdkVersion = targetSdkVersion;
    }

    public void setUserCenter(final boolean userCenter) {
        this.userCenter = userCenter;
    }

    public void setVersionCode(final int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(final String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "SdkConfig{" +
                "parent=" + parent +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", channelVersion='" + channelVersion + '\'' +
                ", minSdkVersion=" + minSdkVersion +
                ", targetSdkVersion=" + targetSdkVersion +
                ", callBackInCode=" + callBackInCode +
                ", logout=" + logout +
                ", switchUser=" + switchUser +
                ", userCenter=" + userCenter +
                ", serviceCenter=" + serviceCenter +
                ", exitDialog=" + exitDialog +
                ", certificate=" + certificate +
                '}';
    }

    /**
     * Returns a constant that does not depend on the versionName or versionCode read from JSON.
     */
    public String getSdkVersionName() {
        return "4.1.2";
    }
}
