/*
 * Builds the payment configuration from the bundled asset CYPlatform.json. loadConfig reads the
 * whole asset through readStream and parses it as JSON. It copies the key, secret, channel ids and
 * per-wallet app ids into a new CyPayConfig, with a landscape flag taken from the activity's
 * requested orientation. A read or parse error is logged and yields null, so callers must handle a
 * null config.
 */
package com.ixraro.mgp.sdk.mbi.payment.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;

import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    /**
     * A JSON key that is missing becomes an empty string through optString instead of raising an
     * error.
     */
    public static CyPayConfig loadConfig(Activity act) {
        CyPayConfig cyPayConfig = null;
        try {
            AssetManager assetManager = act.getAssets();
            String config;
            try (InputStream is = assetManager.open("CYPlatform.json")) {
                config = readStream(is);
            }
            JSONObject obj = new JSONObject(config);

            int screentOrientation = act.getRequestedOrientation();
            // Only the exact SENSOR_LANDSCAPE value counts, so plain SCREEN_ORIENTATION_LANDSCAPE
            // or reverse landscape gives false.
            boolean isLandscape = screentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            String appKey = obj.optString("appKey");
            String appSecret = obj.optString("appSecret");
            String cmbiChannelId = obj.optString("cmbiChannelId");
            String channelId = obj.optString("channelId");
            cyPayConfig = new CyPayConfig(act, appKey, appSecret, cmbiChannelId, channelId, isLandscape, 0, false);
            //微信支付AppID
            cyPayConfig.setWxAppId(obj.optString("weixin_app_id"));
            //微信APP-H5支付，AppID
            cyPayConfig.setWxH5AppId(obj.optString("wx_h5_pay_app_id"));
            cyPayConfig.setWxPartnerId(obj.optString("weixin_partner_id"));

            //支付宝AppId
            cyPayConfig.setAliAppId(obj.optString("ali_app_id"));
            // This prints only after Logger2 has been enabled.
            Logger2.info(cyPayConfig.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            Logger2.error("cyPayConfig为null本地读取异常"+e);
        }
        return cyPayConfig;
    }

    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;
        byte[] buff = new byte[4096];
        while ((i = is.read(buff, 0, buff.length)) != -1) {
            bo.write(buff, 0, i);
        }
        // The bytes are decoded as UTF-8 only after the whole stream is collected, so a multibyte
        // character split across two 4096-byte reads stays intact.
        return bo.toString("utf-8");
    }


}
