/*
 * Maps four online-config keys to the numeric codes 0 to 3 and looks up an entry by its exact key
 * string.
 */
package com.ixraro.mgp.sdk.mbi.account.config;

import android.text.TextUtils;

public enum FloatConfig {
    SDK_FLOAT(0,"KEY_ONLINECONFIG_BYTYPE"),
    SDK_LOGIN(1,"sdk_login_config"),
    SDK_LOGIN_BLACK(2,"sdk_login_config_black"),
    SDK_AGREEMENT(3,"sdk_agreement_config")
    ;

    private final int code;
    private final String config;

    FloatConfig(int code, String config) {
        this.code = code;
        this.config = config;
    }

    /**
     * Uses a linear scan with case-sensitive equals, not prefix matching: "sdk_login_config" gives
     * SDK_LOGIN, while null, empty or unknown keys give null.
     */
    public static FloatConfig getConfigByValue(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        FloatConfig[] configs = values();
        for (FloatConfig c : configs) {
            if (c.getConfig().equals(config)) {
                return c;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getConfig() {
        return config;
    }
}
