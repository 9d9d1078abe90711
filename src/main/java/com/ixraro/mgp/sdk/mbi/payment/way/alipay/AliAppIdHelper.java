/*
 * Picks the Alipay app id for signing requests. It falls back to the literal YOUR_ALI_APP_ID when
 * the config is null or its id is empty.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.alipay;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;

public class AliAppIdHelper {
    // 配置中没有支付宝AppId时使用默认值
    public static String getAppId(CyPayConfig config) {
        if (config == null) {
            return "YOUR_ALI_APP_ID";
        }
        String appId = config.getAliAppId();
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_ALI_APP_ID";
        }
        return appId;
    }
}
