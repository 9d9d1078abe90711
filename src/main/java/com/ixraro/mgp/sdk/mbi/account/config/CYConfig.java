/*
 * Holds the SDK's startup settings: credentials, channel and ids, orientation, a run mode, logging
 * and login-UI flags, plus a device id read once when the object is built. Most values are fixed
 * by the constructor. The float-window settings, mwAppId and the login-success tip flag can be
 * changed later through setters. CYConfigStore writes instances to preferences as JSON and reads
 * them back.
 */
package com.ixraro.mgp.sdk.mbi.account.config;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;
import com.ixraro.mgp.sdk.mbi.account.utils.CommonUtil;

public class CYConfig {
    /**
     * Run-mode values kept in contextMode; the default config in CYConfigStore uses MODE_RELEASE.
     */
    public static final int MODE_RELEASE = 0;
    public static final int MODE_DEBUG = 1;
    public static final int MODE_PRERELEASE=2;

    private final String appKey;
    private final String appSecret;
    private final String cmbiId;
    private final String channelId;
    private final boolean landscape;
    private final int contextMode;
    private final boolean showLog;
    private final String deviceId;
    //是否仅支持手机
    private  final boolean onlyPhone;
    private final boolean phoneAuth;
    private final boolean accTypeShow;
    /**
     * Stays null until setFloatWindow is called, because the constructor never fills it.
     */
    private FloatWindowConfig floatWindow;
    private String mwAppId;
    /**
     * Defaults to true for objects made through the constructor.
     */
    private boolean loginSuccessTipUIAvailable = true;

    public CYConfig(Context context, String appKey, String appSecret, String cmbiId, String channelId, boolean landscape, int contextMode, boolean showLog,boolean onlyPhone,boolean phoneAuth,boolean accTypeShow) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.cmbiId = cmbiId;
        this.channelId = channelId;
        this.landscape = landscape;
        this.contextMode = contextMode;
        this.showLog = showLog;
        // The device id is read once here. A config rebuilt from the stored JSON keeps the id
        // saved in that text and does not call CommonUtil again.
        this.deviceId = CommonUtil.getDeviceId(context);
        this.onlyPhone=onlyPhone;
        this.phoneAuth=phoneAuth;
        this.accTypeShow=accTypeShow;
    }

    public boolean isLoginSuccessTipUIAvailable() {
        return loginSuccessTipUIAvailable;
    }

    public void setLoginSuccessTipUIAvailable(boolean loginSuccessTipUIAvailable) {
        this.loginSuccessTipUIAvailable = loginSuccessTipUIAvailable;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public String getCmbiId() {
        return cmbiId;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getContextMode() {
        return contextMode;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public FloatWindowConfig getFloatWindow() {
        return floatWindow;
    }

    public void setFloatWindow(FloatWindowConfig floatWindow) {
        this.floatWindow = floatWindow;
    }

    public String getMwAppId() {
        return mwAppId;
    }

    public void setMwAppId(String mwAppId) {
        this.mwAppId = mwAppId;
    }

    public boolean isOnlyPhone() {
        return onlyPhone;
    }

    public boolean isPhoneAuth() {
        return phoneAuth;
    }

    public boolean isAccTypeShow() {
        return accTypeShow;
    }
}
