/*
 * Builds and sends the HTTP calls of the real-name and face verification flow through the shared
 * Volley instance, which init2 sets up together with CYSecurity, so init2 belongs before the first
 * request. Each request method fills a JSON body (or, for the online config, a URL query) and
 * picks an endpoint with ApiUrls.buildGatewayUrl, using the debug mode stored in
 * AuthPreferenceStore. It then attaches a headers object built from that body and returns the
 * result of execute cast to String. Responses reach the caller's ResultCallback through a callback
 * object created per request. For several calls, baseUrlType 1 changes both the body keys and the
 * endpoint, which then depends on whether cysdkAuth is "q".
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.ApiUrls;
import com.ixraro.mgp.sdk.mbi.authentication.bean.AuthResultBean;
import com.ixraro.mgp.sdk.mbi.authentication.bean.OrderValidate;
import com.ixraro.mgp.sdk.mbi.authentication.bean.TokenInfo;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthPreferenceStore;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceHelper;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 实名人脸网络API类
 */
public class AuthNetworkApi {

    /**
     * Class initialization of SingletonHolder runs this once while INSTANCE is still null, so that
     * first call passes; any later call, such as one made through reflection, finds INSTANCE set
     * and throws.
     */
    private AuthNetworkApi() {
        if (SingletonHolder.INSTANCE != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    /**
     * INSTANCE is created when the JVM first initializes SingletonHolder, which happens once and
     * thread-safely, normally on the first getInstance call; the holder is public, so reading
     * SingletonHolder.INSTANCE directly yields the same object.
     */
    public static class SingletonHolder {
        public static final AuthNetworkApi INSTANCE = new AuthNetworkApi();
    }

    /**
     * API网络相关 实例初始化对象
     */
    public static AuthNetworkApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * API网络相关 基础初始化. <br>
     *
     * @param context   context
     * @param isDebug   debugMode
     * @param channelNo 渠道号
     * @param appid     appid
     * @param appKey    appKey
     * @param secKey    secKey
     * @param cid       cid
     */
    public void init2(Context context, boolean isDebug, String channelNo, String appid, String appKey,
                      String secKey, String cid) {
        //volley库初始化
        Volley.getInstance().initialize(context);
        Volley.getInstance().configNetwork(isDebug, "CY_NETWORK_AUTH");
        //请求签名类初始化
        CYSecurity.getInstance().init(context, channelNo, appid, appKey, secKey, true, cid);
    }

    /**
     * 根据指定标签取消所有该标签的Http请求
     */
    public void cancelAllRequests(Object tag) {
        // Labels are the tag strings each request method sets, for example
        // "requestSdkOnLineConfig" for requestOnlineConfig, so passing one of those cancels
        // pending requests of that kind.
        Volley.getInstance().cancelAllByLabel(tag);
    }

    /**
     * 获取多个online config
     */
    public void requestOnlineConfig(int baseUrlType, ResultCallback<String> callback) {
        String tag = "requestSdkOnLineConfig";
        UrlParam urlParam = new UrlParam();
        // One parameter carries three comma-joined names,
        // sdk_online_config,forbid_date,opening_date, so a single call fetches all three values.
        urlParam.put("keys", "sdk_online_config" + "," + "forbid_date" + "," + "opening_date");
        // The same UrlParam is rendered twice: url(false) gives the string handed to the headers
        // object and url(true) gives the query appended to the path, so both describe the same
        // keys.
        String signData = urlParam.url(false);
        // Unlike the other request methods, this one passes baseUrlType itself to buildGatewayUrl
        // instead of the debug mode read from AuthPreferenceStore.
        String url = ApiUrls.buildGatewayUrl(baseUrlType, ApiUrls.valuesByKeysPath + "?" + urlParam.url(true));
        // 网络请求
        BeanRequest<String> request = new BeanRequest<>(url, tag, new OnlineConfigCallback(this, callback));
        request.setAsyncHeaders(new StringTokenHeaders(this, signData));
        Volley.getInstance().execute(request);
    }

    /**
     * @param onlineResponse online请求返回数据
     * @param result         待填充的对象
     * @throws JSONException json解析异常
     */
    public final void parseAuthConfig(JSONObject result, String onlineResponse) throws JSONException {
        // Throws JSONException when onlineResponse is not a JSON object; when it has no
        // "authentication" object, result is left untouched. Each field falls back to a default
        // when missing or non-numeric, e.g. {"authentication":{"allowedHour":22}} yields
        // noUnder=1, underAge=0, allowedDay=5, allowedHour=22 and 0 for the three pay fields.
        JSONObject authConfigJson = new JSONObject(onlineResponse).optJSONObject("authentication");
        if (authConfigJson != null) {
            int noUnder = authConfigJson.optInt("noUnder", 1);
            result.put("noUnder", noUnder);

            int underAge = authConfigJson.optInt("underAge", 0);
            result.put("underAge", underAge);

            int allowedDay = authConfigJson.optInt("allowedDay", 5);
            result.put("allowedDay", allowedDay);

            int allowedHour = authConfigJson.optInt("allowedHour", 20);
            result.put("allowedHour", allowedHour);

            int payAuth = authConfigJson.optInt("payAuth", 0);
            result.put("payAuth", payAuth);

            int payNoRealName = authConfigJson.optInt("payNoRealName", 0);
            result.put("payNoRealName", payNoRealName);

            int payNoUnder = authConfigJson.optInt("payNoUnder", 0);
            result.put("payNoUnder", payNoUnder);
        }
    }

    /**
     * 接口请求登录查询订单Validation结果
     */
    public String requestOrderValidate(Activity activity, int baseUrlType, String cysdkAuth, String userId,
                                       String deviceId, double orderPrice, String oid, ResultCallback<OrderValidate> callback) {
        String tag = "requestorderValidate";
        final JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a double throws when the value is NaN or infinite; the exception is
        // only printed, so such an orderPrice leaves order_price and oid out of the body while the
        // request still goes out.
        try {
            jsonObject.put("device_id", deviceId);
            jsonObject.put("user_id", userId);
            jsonObject.put("order_price", orderPrice);
            jsonObject.put("oid", oid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is serialized before the request is built, so the headers object works on the
        // same content that setRequestBody sends.
        String requestBodyStr = jsonObject.toString();

        int debugMode = AuthPreferenceStore.getInstance().getDebugMode(activity);
        String url = ApiUrls.buildGatewayUrl(debugMode, ApiUrls.cyFcmOrderValidatePath);
        int method = 1;
        // With baseUrlType 1, the default path is replaced by the alternative path when cysdkAuth
        // is exactly "q" and by the ixraro path otherwise; cysdkAuth must then be non-null, since
        // equals is called on it.
        if (baseUrlType == 1) {
            if (cysdkAuth.equals("q")) {
                url = ApiUrls.buildGatewayUrl(debugMode, ApiUrls.cyFcmOrderValidateAltPath);
            } else {
                url = ApiUrls.buildGatewayUrl(debugMode, ApiUrls.ixraroFcmOrderValidatePath);
            }
        }
        BeanRequest<OrderValidate> request = new BeanRequest<>(method, url, tag, new ModifyStatusCallback(this, callback));
        request.setRequestBody(jsonObject);
        request.setAsyncHeaders(new StringNonceHeaders(this, requestBodyStr));
        // The parsed OrderValidate arrives only through the callback; the return value is whatever
        // execute yields.
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 请求人脸识别参数请求，得到人脸识别订单号
     */
    public String requestFaceOrderNo(Context context, String oid, ResultCallback<String> callback) {
        String url = ApiUrls.buildGatewayUrl(AuthPreferenceStore.getInstance().getDebugMode(context), ApiUrls.faceIdentifyPath);
        String tag = "人脸识别请求订单号";
        int method = 1;
        JSONObject jsonObject = new JSONObject();
        try {
            // The oid argument is sent under the key userId; ip is the value stored as cy_auth_ip,
            // or an empty string when none was stored.
            jsonObject.put("userId", oid);
            jsonObject.put("ip", (String) AuthPreferenceStore.getInstance().getValue(context, "cy_auth_ip", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.logInfo("人脸识别-请求订单号Url:" + url);
        BeanRequest<String> request = new BeanRequest<>(method, url, tag, new OrderNumberCallback(this, callback));
        request.setRequestBody(jsonObject);
        // Unlike the string-based headers of the other calls, this headers object receives the
        // JSONObject itself.
        request.setAsyncHeaders(new JsonBodyHeaders(this, jsonObject));
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 接口请求查询实名制登录结果
     */
    public String requestTokenInfo(Activity activity, int baseUrlType, String cysdkAuth, String userId, String token,
                                   String deviceId, ResultCallback<TokenInfo> callback) {
        String tag = "requestCYTokenInfo";
        int method = 1;
        int debugMode = AuthPreferenceStore.getInstance().getDebugMode(activity);
        String url = ApiUrls.buildGatewayUrl(debugMode, ApiUrls.tokenInfoPath);
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("device_id", deviceId);
            // The default body is {device_id, token}, sent to tokenInfoPath. With baseUrlType 1 it
            // becomes {device_id, ip, user_id}, using the local address from ResourceHelper, and
            // goes to the cy or ixraro culture get path depending on whether cysdkAuth is "q". The
            // token argument is then left out, and userId is used only in this case.
            if (baseUrlType == 1) {
                jsonRequest.put("ip", ResourceHelper.getLocalIpAddress(activity));
                jsonRequest.put("user_id", userId);
                if (cysdkAuth.equals("q")) {
                    url = ApiUrls.buildGatewayUrl(debugMode, ApiUrls.cyCultureGetPath);
                } else {
                    url = ApiUrls.buildGatewayUrl(debugMode, ApiUrls.ixraroCultureGetPath);
                }
            } else {
                jsonRequest.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBodyString = jsonRequest.toString();
        BeanRequest<TokenInfo> request = new BeanRequest<TokenInfo>(method, url, tag, new RealNameQueryCallback(this, callback));
        request.setRequestBody(jsonRequest);
        request.setAsyncHeaders(new StringSessionHeaders(this, requestBodyString));
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 请求获取腾讯人脸识别的参数
     */
    public String requestTencentFaceParams(Context context, Bundle extras, String identityToken, ResultCallback<String> callback) {
        String url = ApiUrls.buildGatewayUrl(AuthPreferenceStore.getInstance().getDebugMode(context), ApiUrls.getFaceIdPath);
        String tag = "请求腾讯人脸识别参数";
        int method = 1;
        BeanRequest<String> request = new BeanRequest<>(method, url, tag, new FaceParamCallback(this, callback));
        JSONObject jsonObject = new JSONObject();
        try {
            // ip and appId come from stored preferences with empty-string defaults, and
            // identityToken is sent as orderNo.
            jsonObject.put("ip", (String) AuthPreferenceStore.getInstance().getValue(context, "cy_auth_ip", ""));
            jsonObject.put("appId", (String) AuthPreferenceStore.getInstance().getValue(context, "face_verify_app_id", ""));
            jsonObject.put("orderNo", identityToken);
            // Bundle.getString returns null for a missing key, and JSONObject.put with a null
            // value removes the key, so absent oid or token extras leave userId or token out of
            // the body.
            jsonObject.put("userId", extras.getString("oid"));
            jsonObject.put("token", extras.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.logInfo("人脸识别-请求腾讯云必要参数Url:" + url + ",请求参数:" + jsonObject.toString());
        request.setRequestBody(jsonObject);
        request.setAsyncHeaders(new JsonSignHeaders(this, jsonObject));
        return (String) Volley.getInstance().execute(request);
    }


    /**
     * 提交实名认证信息
     */
    public String requestIdCardAuth(Context context, int baseUrlType, String cysdkAuth, String token,
                                    String deviceId, String ip, String userName/*sn*/, String idCard/*cerNum*/,
                                    String userId, ResultCallback<AuthResultBean> callback) {
        int method = 1;
        int debugMode = AuthPreferenceStore.getInstance().getDebugMode(context);
        String url = ApiUrls.buildGatewayUrl(debugMode, ApiUrls.fillRealNamePath);
        String tag = "requestIdCardAuthInto";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("device_id", deviceId);
            jsonRequest.put("user_id", userId);
            jsonRequest.put("ip", ip);
            // The same userName and idCard values go out under different keys. With baseUrlType 1
            // they are sent as name and idcard, plus token, to the cy or ixraro culture save path.
            // Otherwise they are sent as sn and cerNum to fillRealNamePath, and the token argument
            // is unused.
            if (baseUrlType == 1) {
                jsonRequest.put("name", userName);
                jsonRequest.put("idcard", idCard);
                jsonRequest.put("token", token);
                if (cysdkAuth.equals("q")) {
                    url = ApiUrls.buildGatewayUrl(debugMode, ApiUrls.cyCultureSavePath);
                } else {
                    url = ApiUrls.buildGatewayUrl(debugMode, ApiUrls.ixraroCultureSavePath);
                }
            } else {
                jsonRequest.put("sn", userName);
                jsonRequest.put("cerNum", idCard);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBodyString = jsonRequest.toString();
        BeanRequest<AuthResultBean> request = new BeanRequest<>(method, url, tag, new AuthStatusCallback(this, callback));
        request.setRequestBody(jsonRequest);
        request.setAsyncHeaders(new StringAuthHeaders(this, requestBodyString));
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 带签名的返回结果验证请求，判断是否人脸识别成功
     */
    public String requestFaceVerifySign(Context context, String oid, String orderNo, boolean result, String errorCode,
                                        String errorMsg, ResultCallback<String> callback) {
        String url = ApiUrls.buildGatewayUrl(AuthPreferenceStore.getInstance().getDebugMode(context), ApiUrls.serverCheckResultPath);
        String tag = "人脸识别验证签名";
        int method = 1;
        BeanRequest<String> request = new BeanRequest<>(method, url, tag, new SignVerifyCallback(this, callback));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip", (String) AuthPreferenceStore.getInstance().getValue(context, "cy_auth_ip", ""));
            jsonObject.put("appId", (String) AuthPreferenceStore.getInstance().getValue(context, "face_verify_app_id", ""));
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("userId", oid);
            // For a passed verification the body is ip, appId, orderNo, userId and result true; a
            // failed one also carries errorCode and errorMsg as code and msg.
            jsonObject.put("result", result);
            //result=false时，下面传
            if (!result) {
                jsonObject.put("code", errorCode);
                jsonObject.put("msg", errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.logInfo("刷脸完成,验证签名Url::" + url + ",参数:" + jsonObject.toString());
        request.setRequestBody(jsonObject);
        request.setAsyncHeaders(new JsonPayloadHeaders(this, jsonObject));
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 回调结果接口 <br>
     */
    public interface ResultCallback<T> {
        /**
         * T is the parsed type of each request, e.g. OrderValidate for requestOrderValidate,
         * TokenInfo for requestTokenInfo, AuthResultBean for requestIdCardAuth and String for the
         * online config and face calls.
         */
        void onSuccess(T result);

        void onFailed(String errorMsg);

        void onFinish();
    }

}
