/*
 * Maps each FloatConfig constant's ordinal to a fixed case number, from SDK_FLOAT 1 to
 * SDK_AGREEMENT 4, so a switch can branch on stable numbers. The array has one slot per constant,
 * and any constant not listed keeps 0.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.config.FloatConfig;

class FloatConfigSwitchMap {
    static final int[] $SwitchMap$com$ixraro$mgp$sdk$mbi$account$config$FloatConfig = new int[FloatConfig.values().length];

    static {
        // Each entry has its own try, so a NoSuchFieldError for one missing constant is swallowed
        // and the remaining entries are still filled.
        try {
            $SwitchMap$com$ixraro$mgp$sdk$mbi$account$config$FloatConfig[FloatConfig.SDK_FLOAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixraro$mgp$sdk$mbi$account$config$FloatConfig[FloatConfig.SDK_LOGIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixraro$mgp$sdk$mbi$account$config$FloatConfig[FloatConfig.SDK_LOGIN_BLACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixraro$mgp$sdk$mbi$account$config$FloatConfig[FloatConfig.SDK_AGREEMENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
