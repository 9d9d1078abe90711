package com.ixraro.mgp.sdk.security.header.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.security.header.api.HeaderApi;
import com.ixraro.mgp.sdk.security.bean.CYouSecurityParams;
import com.ixraro.mgp.sdk.security.utils.PrefsUtil;
import com.ixraro.mgp.sdk.security.utils.SignUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Header 默认配置
 */
public class HeaderBuilder implements HeaderApi {

    private CYouSecurityParams params;
    /**
     * 设备OAID
     */
    private String oaid = "";

    public HeaderBuilder(CYouSecurityParams params) {
        this.params = params;
    }

    private String resolveDeviceId(Context appContext) {
        String deviceId = params.getDeviceId();

        if (TextUtils.isEmpty(deviceId) && appContext != null) {
            deviceId = PrefsUtil.getDeviceId(appContext);
        }

        deviceId = deviceId.replace("\u0002", " ").replaceAll("\u0002", " ");

        return deviceId;
    }

    private void loadOaid(Context appContext) {
        if (TextUtils.isEmpty(oaid) && appContext != null) {
            oaid = PrefsUtil.getOaid(appContext);
        }
    }

    private String resolveSdkVersion() {
        String version = "4.0";
        if (!TextUtils.isEmpty(params.getSdkVersionName())) {
            version = params.getSdkVersionName();
        }
        if (!TextUtils.isEmpty(params.getChannelVersionName())) {
            version += ("-" + params.getChannelVersionName());
        }
        return version;
    }

    private String createSign(Context appContext, String url) {
        try {
            loadAppConfig(appContext);

            String serviceName = TextUtils.isEmpty(url) ? "" : url;
            return SignUtils.createGatewaySign(params.getAppKey(), params.getAppSecret(), serviceName);
        } catch (Exception ex) {
            return null;
        }
    }

    private void loadAppConfig(Context appContext) {
        if (TextUtils.isEmpty(params.getAppKey()) && appContext != null) {
            try {
                AssetManager assetManager = appContext.getAssets();
                InputStream platformIn = assetManager.open("CYPlatform.json");
                String platformJson;
                try {
                    platformJson = readStream(platformIn);
                } finally {
                    platformIn.close();
                }
                JSONObject platformObject = new JSONObject(platformJson);

                params.setAppKey(platformObject.optString("appKey"));
                params.setAppSecret(platformObject.optString("appSecret"));
                params.setCmbiId(platformObject.optString("cmbiChannelId"));
                params.setChannelId(platformObject.optString("channelId"));

            } catch (Throwable ex) {
            }
        }
    }

    private String readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len = 0;
        while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        return outputStream.toString("utf-8");
    }

    @Override
    public Map<String, String> buildHeaders(Context context, String url, String userId, String accessSn) {
        synchronized (this) {
            if (params == null) {
                this.params = new CYouSecurityParams();
            }
            Map<String, String> map = new HashMap<>();

            String deviceId = resolveDeviceId(context);
            loadOaid(context);

            String clientVersion = resolveSdkVersion();
            String sign = createSign(context, url);
            if (sign == null) {
                return map;
            }

            map.put("debug", String.valueOf(params.isDebug()));
            map.put("tag", "123456");
            map.put("sign", sign);
            map.put("clientVersion", clientVersion);
            map.put("app_key", params.getAppKey());
            map.put("app-key", params.getAppKey());
            map.put("media_channel_id", params.getCmbiId());
            map.put("media-channel-id", params.getCmbiId());
            map.put("channel_id", params.getChannelId());
            map.put("channel-id", params.getChannelId());
            map.put("device_id", deviceId);
            map.put("device-id", deviceId);
            map.put("user_id", userId);
            map.put("user-id", userId);
            map.put("access_sn", accessSn);
            map.put("access-sn", accessSn);
            map.put("device-oaid", oaid);

            return map;
        }
    }
}
