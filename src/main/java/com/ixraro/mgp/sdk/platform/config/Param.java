/*
 * Holds the channel parameters parsed from the CYPlatform.json object. The constructor copies four
 * string keys into fields, logs an error for each key that is absent and leaves that field null,
 * and the getters hand them back. The raw object is kept for getJson. The cmbi channel id alone
 * goes through ChannelMetaReader.normalizeChannel, and its setter can replace it later.
 */
package com.ixraro.mgp.sdk.platform.config;

import com.ixraro.mgp.sdk.platform.core.ChannelMetaReader;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道参数，读取自 CYPlatform.json
 * <p/>
 * <p>参数一共有cmbiChannelId，channelId，appKey，appSecret,共四个参数</p>
 */
public class Param {

    private final JSONObject jsonParam;
    private String appKey;
    private String appSecret;
    private String channelId;
    private String cmbiChannelId;

    /**
     * A null argument leaves every field null without logging anything. A JSONException from
     * getString is not caught here and reaches the caller; in PlatformConfig it aborts the rest of
     * the asset loading.
     */
    public Param(JSONObject param) throws JSONException {
        jsonParam = param;
        if (param != null) {
            if (param.has("appKey")) {
                appKey = param.getString("appKey");
            } else {
                PlatformLog.e("CYPlatform.json 中appKey 未找到 ");
            }
            if (param.has("appSecret")) {
                appSecret = param.getString("appSecret");
            } else {
                PlatformLog.e("CYPlatform.json appSecret 未找到 ");
            }
            if (param.has("channelId")) {
                channelId = param.getString("channelId");
            } else {
                PlatformLog.e("CYPlatform.json channelId 未找到 ");
            }
            if (param.has("cmbiChannelId")) {
                cmbiChannelId = ChannelMetaReader.normalizeChannel(param.getString("cmbiChannelId"));
            } else {
                PlatformLog.e("CYPlatform.json cmbiChannelId 未找到 ");
            }
        }
    }

    /**
     * 返回 AppKey
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 返回 AppSecret
     */
    public String getAppSecret() {
        return appSecret;
    }

    /**
     * 返回渠道id
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 返回 cmbi 渠道id
     */
    public String getCmbiChannelId() {
        return cmbiChannelId;
    }

    public JSONObject getJson() {
        return jsonParam;
    }

    /**
     * Overwrites the value stored by the constructor, and applies no normalization.
     */
    public void setCmbiChannelId(String cmbiChannelId) {
        this.cmbiChannelId = cmbiChannelId;
    }

    @Override
    public String toString() {
        return "Param{" +
                "jsonParam=" + jsonParam +
                ", appKey='" + appKey + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", channelId='" + channelId + '\'' +
                ", cmbiChannelId='" + cmbiChannelId + '\'' +
                '}';
    }
}
