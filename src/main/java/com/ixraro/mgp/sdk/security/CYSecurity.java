/*
 * Provides one shared instance that DES-encrypts and decrypts hex strings and builds gateway
 * request headers. An init overload must run before getHeader, because init creates the HeaderApi
 * and getHeader passes it the stored context, a stored user id and a counter kept in shared
 * preferences. Encrypt and decrypt need no init: each call builds its own DesCipher.
 */
package com.ixraro.mgp.sdk.security;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.security.cipher.DesCipher;
import com.ixraro.mgp.sdk.security.header.impl.HeaderBuilder;
import com.ixraro.mgp.sdk.security.header.api.HeaderApi;
import com.ixraro.mgp.sdk.security.bean.CYouSecurityParams;
import com.ixraro.mgp.sdk.security.utils.PrefsUtil;

import java.util.Map;

/**
 * Description: 加解密及网关请求Header生成入口（单例）<br/>
 *
 */
public class CYSecurity {

    /**
     * Assigned only by the init overloads and dereferenced by getHeader, so it must be set before
     * the first header request.
     */
    private HeaderApi headerAble;
    private Context mContext;
    /**
     * Copied into params by the deprecated overloads; the context-free overload reuses whatever an
     * earlier call stored, or the empty default.
     */
    private String deviceId="";

    /**
     * SDK版本名
     */
    private String sdkVersionName = "";

    /**
     * 渠道版本名
     */
    private String channelVersionName = "";

    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * lazily and once.
     */
    private static class InstanceHolder {
        private static final CYSecurity instance = new CYSecurity();
    }

    public static CYSecurity getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * While the holder is still initializing, getInstance reads its field as null, so the first
     * construction passes; any later construction, for example through reflection, finds the
     * instance and throws.
     */
    private CYSecurity() {
        if (getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    /**
     * 使用默认密钥解密
     *
     * @param encryptedValue 16进制密文
     * @return 明文
     * @throws Exception 解密异常
     */
    public String decrypt(String encryptedValue) throws Exception {
        // A null key makes the two-argument overload fall back to DesCipher's default key.
        String key = null;
        return decrypt(key, encryptedValue);
    }

    /**
     * 使用默认密钥加密
     * @param value 明文
     * @return 16进制密文
     * @throws Exception 加密异常
     */
    public String encrypt(String value) throws Exception {
        String key = null;
        return encrypt(key, value);
    }



    /**
     * 获取Header
     * @param url 地址
     * @return 获取Header
     */
    public Map<String, String> getHeader(String url){
        if (mContext != null) {
            // Returns the stored number and saves it plus one, so successive calls send "0", "1",
            // "2" as the access serial number.
            long n = PrefsUtil.getAndIncrementNumber(mContext);
            String userId = PrefsUtil.getUserId(mContext);
            return headerAble.buildHeaders(mContext, url, userId, n + "");
        } else {
            // With no context nothing can be read from preferences, so user id and access serial
            // number go out as empty strings.
            return headerAble.buildHeaders(null, url, "", "");
        }
    }


    /**
     * 初始化数据
     * @param context 上下文
     * @param params 参数
     */
    public void init(Context context, CYouSecurityParams params){
        mContext = context;
        deviceId = params.getDeviceId();
        sdkVersionName = params.getSdkVersionName();
        channelVersionName = params.getChannelVersionName();
        headerAble = new HeaderBuilder(params);
    }

    /**
     * 初始化数据
     * @param context 上下文
     * @param appKey 业务分配
     * @param appSecret 业务分配
     * @param cmbiChannelId 媒体渠道ID
     * @param channelId 渠道ID
     * @param isDebug 是否调试
     * @param deviceId 设备的唯一标识ID
     * @deprecated
     */
    @Deprecated
    public void init(Context context, String appKey, String appSecret, String cmbiChannelId, String channelId, boolean isDebug, String deviceId){
        mContext = context;
        this.deviceId = deviceId;
        // An existing builder is kept, so a repeated call changes mContext and the deviceId field
        // but not the header values.
        if(headerAble == null) {
            CYouSecurityParams cYouSecurityParams = new CYouSecurityParams();
            cYouSecurityParams.setAppKey(appKey);
            cYouSecurityParams.setAppSecret(appSecret);
            cYouSecurityParams.setCmbiId(cmbiChannelId);
            cYouSecurityParams.setChannelId(channelId);
            cYouSecurityParams.setDebug(isDebug);
            cYouSecurityParams.setDeviceId(deviceId);
            // These still hold their empty defaults whenever this branch runs, since the only
            // method that sets them also sets headerAble.
            cYouSecurityParams.setSdkVersionName(sdkVersionName);
            cYouSecurityParams.setChannelVersionName(channelVersionName);
            headerAble = new HeaderBuilder(cYouSecurityParams);
        }

    }

    /**
     * 初始化数据
     * @param appKey 业务分配
     * @param appSecret 业务分配
     * @param cmbiChannelId 媒体渠道ID
     * @param channelId 渠道ID
     * @param isDebug 是否调试
     * @deprecated
     */
    @Deprecated
    public void init(String appKey, String appSecret, String cmbiChannelId, String channelId, boolean isDebug){
        if(headerAble == null) {
            CYouSecurityParams cYouSecurityParams = new CYouSecurityParams();
            cYouSecurityParams.setAppKey(appKey);
            cYouSecurityParams.setAppSecret(appSecret);
            cYouSecurityParams.setCmbiId(cmbiChannelId);
            cYouSecurityParams.setChannelId(channelId);
            cYouSecurityParams.setDebug(isDebug);
            cYouSecurityParams.setDeviceId(deviceId);
            cYouSecurityParams.setSdkVersionName(sdkVersionName);
            cYouSecurityParams.setChannelVersionName(channelVersionName);
            headerAble = new HeaderBuilder(cYouSecurityParams);
        }
    }

    public String decrypt(String key, String value) throws Exception {
        // TextUtils.isEmpty treats null and "" alike; a given key supplies at most 8 bytes,
        // zero-padded, so "abc" becomes a, b, c and five zero bytes.
        if (!TextUtils.isEmpty(key)) {
            DesCipher desCipher = new DesCipher(key);
            return desCipher.decrypt(value);
        } else {
            DesCipher desCipher = new DesCipher();
            return desCipher.decrypt(value);
        }
    }

    public String encrypt(String key, String value) throws Exception {
        if (!TextUtils.isEmpty(key)) {
            DesCipher desCipher = new DesCipher(key);
            return desCipher.encrypt(value);
        } else {
            DesCipher desCipher = new DesCipher();
            return desCipher.encrypt(value);
        }
    }
}
