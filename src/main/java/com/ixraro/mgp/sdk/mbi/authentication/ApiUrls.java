/*
 * Holds the relative endpoint paths the SDK uses and builds full URLs by joining a path to a host
 * chosen by environment. Both builders map env 1 to the host prefix "t", env 2 to "y" and any
 * other value to no prefix, then append the path unchanged. The path fields are public, static and
 * not final, so any code can reassign them before a URL is built.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

/**
 * 接口列表
 * <p>
 */
public class ApiUrls {

    /**
     * 在线配置
     */
    public static String valuesByKeysPath = "/gateway/cyou/sys/maintainmap/getValuesByKeys.json";

    /**
     * 换取token信息
     */
    public static String tokenInfoPath = "/gateway/cyou/orangelo/account/phone/tokeninfo.json";

    /**
     * 实名认证
     */
    public static String fillRealNamePath = "/gateway/cyou/orangelo/account/phone/fillrealname.json";

    /**
     * 防沉迷-支付校验
     */
    public static String cyFcmOrderValidatePath = "/gateway/cyou/user/fcm/cy/orderValidate.json";

    /**
     * 文化部防沉迷信息获取
     */
    public static String ixraroCultureGetPath = "/gateway/cyou/user/culture/ixraro/get.json";

    /**
     * 防沉迷信息获取
     */
    public static String cyCultureGetPath = "/gateway/cyou/user/culture/cy/get.json";

    /**
     * 新文化部防沉迷-支付校验
     */
    public static String ixraroFcmOrderValidatePath = "/gateway/cyou/user/fcm/ixraro/orderValidate.json";

    /**
     * 旧文化部防沉迷-支付校验
     */
    public static String cyFcmOrderValidateAltPath = "/gateway/cyou/user/fcm/cy/orderValidate.json";

    /**
     * 保存用户信息
     */
    public static String ixraroCultureSavePath = "/gateway/cyou/user/culture/ixraro/save.json";

    /**
     * 保存用户信息
     */
    public static String cyCultureSavePath = "/gateway/cyou/user/culture/cy/save.json";

    /**
     * 服务器在线
     */
    public static String sinkSavePath = "/sink/save?";


    /**
     * 人脸识别
     */
    public static String faceIdentifyPath = "/gateway/cyou/faceid/Identify.json";

    /**
     * 获取人脸识别confiId
     */
    public static String getFaceIdPath = "/gateway/cyou/faceid/getFaceId.json";

    /**
     * 服务器查询人脸识别结果
     */
    public static String serverCheckResultPath = "/gateway/cyou/faceid/serverCheckResult.json";

    /**
     * 拼装Online URL
     *
     * @param env 环境
     * @return apiUrl
     */
    public static String buildOnlineUrl(int env, String path) {

        String environment;
        // Any env other than 1 or 2, including 0 or a negative value, falls through to an empty
        // prefix.
        if (env == 1) {
            environment = "t";
        } else if (env == 2) {
            environment = "y";
        } else {
            environment = "";
        }
        String url = "https://%sonline.sdk-service.example/online";
        String format = String.format(url, environment);

        // The path is appended as it is, so it must begin with "/" for the URL to be well formed.
        return format + path;
    }

    /**
     * 拼装URL
     *
     * @param env 环境
     * @return apiUrl
     */
    public static String buildGatewayUrl(int env,String path) {

        String environment;
        if (env == 1) {
            environment = "t";
        } else if (env == 2) {
            environment = "y";
        } else {
            environment = "";
        }

        String urlFormat = "https://%sgateway.sdk-service.example";
        String url = String.format(urlFormat, environment);

        return url + path;
    }

}
