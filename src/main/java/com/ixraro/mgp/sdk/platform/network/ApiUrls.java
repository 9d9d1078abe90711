/*
 * Builds full request URLs for the two backend hosts, choosing the host from the configured mode;
 * callers pass a path that is appended to the host unchanged.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.platform.api.code.Mode;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;

/**
 * app接口地址
 *
 */
public class ApiUrls {
    //判断接口前缀

    /**
     * DEBUG 模式下加“t”前缀
     *
     * @return string
     */
    private static String getBaasHost(PlatformConfig config) {
        String host;
        // Only DEBUG changes the baas host, adding a "t" prefix; PRE_RELEASE and every other mode
        // use the unprefixed host.
        if (config.getMode() == Mode.DEBUG) {
            host = "t";
        } else {
            host = "";
        }
        return String.format("https://%sbaas.platform.example", host);
    }

    private static String getGatewayHost(PlatformConfig config) {
        String host;
        // The gateway host has three cases: "t" prefix in DEBUG, "y" prefix in PRE_RELEASE, and no
        // prefix otherwise.
        if (config.getMode() == Mode.DEBUG) {
            host = "t";
        } else if (config.getMode() == Mode.PRE_RELEASE) {
            host = "y";
        } else {
            host = "";
        }
        return String.format("https://%sgateway.platform.example", host);
    }

    public static String getGatewayUrl(PlatformConfig config, String url) {
        // "/gateway" sits between host and path, so a path "/x" gives host + "/gateway/x".
        return getGatewayHost(config) + "/gateway" + url;
    }

    public static String getBaasUrl(PlatformConfig config, String url) {
        return getBaasHost(config) + url;
    }
}
