/*
 * Read-only view of the platform's settings: app identity and versions, channel ids, device and
 * network data, orientation, logging and mode.
 */
package com.ixraro.mgp.sdk.platform.api;

/**
 * Read-only view of the platform's configuration.
 */
public interface ConfigInterface {

    String appKey();

    String appName();

    String appSecret();

    int appVersionCode();

    String appVersionName();

    String channelId();

    String channelVersion();

    String cmbiChannelId();

    String deviceId();

    String ip();

    boolean isLandscape();

    boolean isLog();

    /**
     * A Mode code; Mode.valueOf turns an unknown code into RELEASE.
     */
    int mode();

    String networkType();

    int sdkVersionCode();

    String sdkVersionName();
}
