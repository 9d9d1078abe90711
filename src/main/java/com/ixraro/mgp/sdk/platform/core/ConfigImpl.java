/*
 * A read-only adapter exposes PlatformConfig through ConfigInterface. Each method reads directly
 * from the wrapped config, its param object or its SDK config at call time. Nothing is cached, so
 * later changes to that config show through.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.api.ConfigInterface;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;

public class ConfigImpl implements ConfigInterface {

    private final PlatformConfig config;

    /**
     * The constructor is package-private, so only classes in this package can wrap a config.
     */
    ConfigImpl(PlatformConfig config) {
        this.config = config;
    }

    @Override
    public String appKey() {
        // appKey, appSecret, channelId and cmbiChannelId come from getParam(); the version and
        // channel-version values come from getSdkConfig().
        return config.getParam().getAppKey();
    }

    @Override
    public String appName() {
        return config.getAppName();
    }

    @Override
    public String appSecret() {
        return config.getParam().getAppSecret();
    }

    @Override
    public int appVersionCode() {
        return config.getAppVersionCode();
    }

    @Override
    public String appVersionName() {
        return config.getAppVersionName();
    }

    @Override
    public String channelId() {
        return config.getParam().getChannelId();
    }

    @Override
    public String channelVersion() {
        return config.getSdkConfig().getChannelVersion();
    }

    @Override
    public String cmbiChannelId() {
        return config.getParam().getCmbiChannelId();
    }

    @Override
    public String deviceId() {
        return config.getDeviceId();
    }

    @Override
    public String ip() {
        return config.getIp();
    }

    @Override
    public boolean isLandscape() {
        return config.isLandscape();
    }

    @Override
    public boolean isLog() {
        return config.isLog();
    }

    @Override
    public int mode() {
        // This returns the Mode's numeric code rather than the enum itself.
        return config.getMode().getCode();
    }

    @Override
    public String networkType() {
        return config.getNetworkType();
    }

    @Override
    public int sdkVersionCode() {
        return config.getSdkConfig().getVersionCode();
    }

    @Override
    public String sdkVersionName() {
        return config.getSdkConfig().getVersionName();
    }
}
