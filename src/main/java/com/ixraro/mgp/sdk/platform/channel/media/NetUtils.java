/*
 * Wraps the SDK's gateway and BI HTTP calls for the media channel layer. Each public method builds
 * a URL from the config mode and a path constant, then queues a Volley BeanRequest that carries a
 * callback. Most calls pass the same string used as the request body or query to CYSecurity to
 * build headers; the BI postback call sends an empty header map instead. Results reach callers
 * only through listener interfaces, on whatever thread Volley delivers callbacks. Some parse in
 * onResultParser and some in onHandleResult, so the place that reports a result differs from
 * method to method.
 */
package com.ixraro.mgp.sdk.platform.channel.media;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.security.utils.SignUtils;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {

    /**
     * Path constants are appended to the base host from getHost or getBiCustomPostHost;
     * QUERY_ORDER_LIST_URL ends in "?" so callers can append a raw query string directly.
     */
    private static final String URL_IS_REGISTER_URL = "/gateway/cyou/account/query/firstlogin.json";
    private static final String PAY_SWITCH_URL = "/gateway/cyou/account/query/userlogin.json";
    private static final String QUERY_ORDER_LIST_URL = "/gateway/cyou/order/querylist.json?";
    public static final String FLOAT_ONLINE_CONFIG = "/gateway/cyou/sys/maintainmap/getValuesByKeys.json";
    public static final String CUSTOM_POST_BACK = "/xianzhi-external/feed/feedbackPaymentUser";

    /**
     * Receives the raw response text unparsed on success, or the Volley error code and message on
     * failure.
     */
    public interface OnNetListener {
        void onSuccess(String result);

        void onFail(int errorCode, String msg);
    }

    /**
     * 获取网关域名
     */
    private static String getHost(int mode) {
        // Mode 1 puts "t" in front of the gateway host label and mode 2 puts "y"; any other mode,
        // such as 0, leaves the label bare.
        String env = "";
        if (mode == 1) {
            env = "t";
        } else if (mode == 2) {
            env = "y";
        }
        return String.format("https://%sgateway.ixraro.com",
                env);
    }

    /**
     * BI回传 域名处理
     */
    private static String getBiCustomPostHost(int mode) {
        // Unlike getHost, only mode 1 is special here: it selects the "cysite" label, and every
        // other mode, including 2, falls through to "mon".
        String env = "";
        if (mode == 1) {
            env = "cysite";
        } else {
            env = "mon";
        }
        return String.format("https://%s.ixraro.com",
                env);
    }

    /**
     * 请求是否首次登录接口；
     *
     * @param channelOid 当前渠道针对该 游戏_服 所生成的OID
     */
    public static void requestIsFirstLogin(final String channelOid, final OnNetListener listener) {
        // A failed put is only printed, so the request still goes out with whatever fields were
        // set before the failure.
        final JSONObject params = new JSONObject();
        try {
            params.put("oid", channelOid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String registerUrl = getHost(PlatformGame.config().mode()) + URL_IS_REGISTER_URL;
        // 1 = POST
        BeanRequest<String> beanRequest = new BeanRequest<String>(1, registerUrl, "requestIsFirstLogin", new OnNetworkCallBack<String>() {
            @Override
            public String onResultParser(Object requestTag, String result) {
                return result;
            }

            @Override
            public void onHandleResult(Object requestTag, String result) {
                PlatformLog.i("橙柚渠道——>", "查询用户是否是首次登录; resul = " + result);
                listener.onSuccess(result);
            }

            @Override
            public void onHandleError(Object requestTag, int errorCode, String errorMsg) {
                PlatformLog.e("橙柚渠道——>", "查询用户是否是首次登录; code = " + errorCode + (TextUtils.isEmpty(errorMsg) ? "" : (", message = " + errorMsg)));
                listener.onFail(errorCode, errorMsg);
            }

            @Override
            public void onHandleFinish(Object requestTag) {
            }
        });
        beanRequest.setRequestBody(params);
        // Headers are built lazily from params.toString(), which is the same JSON string sent as
        // the body, so both sides sign identical content; editing params after this point changes
        // both.
        beanRequest.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object requestTag) {
                return CYSecurity.getInstance().getHeader(params.toString());
            }
        });
        Volley.getInstance().execute(beanRequest);
    }

    /**
     * 请求后台支付开关配置
     *
     * @param mediaType 渠道标示
     * @param gameInfo  游戏信息
     */
    protected static void requestMediaPaySwitch(final String mediaType, GameInfo gameInfo, final OnPaySwitchListener listener) {
        PlatformLog.i("橙柚渠道——>", "开始查询userlogin后台配置; mediaType = " + mediaType);
        // The body sends the channel OID, the game UID and the media type as cp_type, all read
        // from gameInfo, so gameInfo must be non-null.
        final JSONObject params = new JSONObject();
        try {
            params.put("oid", gameInfo.getChannelOid());
            params.put("uid", gameInfo.getGameUid());
            params.put("cp_type", mediaType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = getHost(PlatformGame.config().mode()) + PAY_SWITCH_URL;
        BeanRequest<String> beanRequest = new BeanRequest<String>(1, url, "requestPaySwitch", new OnNetworkCallBack<String>() {
            @Override
            public String onResultParser(Object requestTag, String result) {
                PlatformLog.i("橙柚渠道——>", "mediaType = " + mediaType + ", 查询userlogin开关成功; content = " + result);
                return result;
            }

            @Override
            public void onHandleResult(Object requestTag, String result) {
                // The flags are inverted or derived here: {"logind":false,"amount":-1} yields
                // onSwitchResult(true, true). Missing fields fall back to optBoolean false and
                // optInt 0, giving (true, false). Malformed JSON only logs and the listener is not
                // called.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean logind = jsonObject.optBoolean("logind");
                    int amount = jsonObject.optInt("amount");
                    listener.onSwitchResult(!logind, amount == -1);
                } catch (Exception e) {
                    PlatformLog.e("橙柚渠道——>", "查询userlogin开关结果解析异常: " + e.toString());
                }
            }

            @Override
            public void onHandleError(Object requestTag, int errorCode, String errorMsg) {
                // Failures are only logged; the pay-switch listener hears nothing on this path.
                PlatformLog.e("橙柚渠道——>", "mediaType = " + mediaType + ", 查询userlogin开关失败; code = " + errorCode + (TextUtils.isEmpty(errorMsg) ? "" : (", message = " + errorMsg)));
            }

            @Override
            public void onHandleFinish(Object requestTag) {
            }
        });
        beanRequest.setRequestBody(params);
        beanRequest.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object requestTag) {
                return CYSecurity.getInstance().getHeader(params.toString());
            }
        });
        Volley.getInstance().execute(beanRequest);
    }

    public static void requestPaySuccessOrderList(String sUserId, final OnNetListener listener) {
        final String params = "user_id=" + sUserId;
        String url = getHost(PlatformGame.config().mode()) + QUERY_ORDER_LIST_URL + params;

        // 0 = GET
        BeanRequest<String> request = new BeanRequest<String>(0, url, "requestPaySuccessOrderList", new OnNetworkCallBack<String>() {
            @Override
            public String onResultParser(Object requestTag, String result) {
                PlatformLog.i("橙柚渠道——>", "查询最近24小时已支付成功订单列表; content = " + result);
                return result;
            }

            @Override
            public void onHandleResult(Object requestTag, String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onHandleError(Object requestTag, int errorCode, String errorMsg) {
                PlatformLog.e("橙柚渠道——>", "查询最近24小时已支付成功订单列表; code = " + errorCode + (TextUtils.isEmpty(errorMsg) ? "" : (", message = " + errorMsg)));
                listener.onFail(errorCode, errorMsg);
            }

            @Override
            public void onHandleFinish(Object requestTag) {
            }
        });
        // No request body is set for this GET, so the header is derived from the query string
        // rather than a JSON body.
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object requestTag) {
                return CYSecurity.getInstance().getHeader(params);
            }
        });
        Volley.getInstance().execute(request);
    }

    protected interface OnPaySwitchListener {
        /**
         * needLogin is the negation of the server's logind flag; unlimitedPay is true only when
         * the server amount equals -1.
         */
        void onSwitchResult(boolean needLogin, boolean unlimitedPay);
    }

    public static void requestTdOnlineConfig(final OntGetValueByKeyTdListener listener) {
        UrlParam urlParam = new UrlParam();
        urlParam.put("keys", "sdk_payevent_report_config");
        // url 加密
        final String urlTemp = urlParam.url(true);
        // head 加密
        final String entity = urlParam.url(false);

        String url = getHost(PlatformGame.config().mode()) + FLOAT_ONLINE_CONFIG + "?" + urlTemp;
        final BeanRequest<String> request = new BeanRequest<>(url, "FLOAT_ONLINE_CONFIG",
                new OnNetworkCallBack<String>() {
                    @Override
                    public String onResultParser(Object requestTag, String result) {
                        PlatformLog.i("橙柚渠道——>", "查询TD支付上报在线开关配置; content = " + result);
                        try {
                            JSONArray resultArray = new JSONArray(result);
                            if (resultArray.length() <= 0) {
                                return "";
                            }

                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject obj = resultArray.optJSONObject(i);
                                String key = obj.optString("key");
                                String value = obj.optString("value");
                                if ("sdk_payevent_report_config".equals(key)) {
                                    if (TextUtils.isEmpty(value)) {
                                        listener.onTdSwitchResult(false, false);
                                        continue;
                                    }
                                    try {
                                        // The value is itself a JSON string, for example
                                        // {"TD":{"onPay":1,"payValue":0}}, which gives
                                        // onTdSwitchResult(true, false). Only the exact value 1
                                        // counts as on, and a missing "TD" object throws and
                                        // reports (false, false).
                                        JSONObject valueObj = new JSONObject(value);
                                        JSONObject tdObj = valueObj.getJSONObject("TD");
                                        int onPay = tdObj.optInt("onPay");
                                        int payValue = tdObj.optInt("payValue");
                                        listener.onTdSwitchResult(onPay == 1, payValue == 1);
                                    } catch (JSONException e) {
                                        PlatformLog.e("橙柚渠道——>", "查询TD支付上报在线配置开关结果解析异常: " + e.toString());
                                        listener.onTdSwitchResult(false, false);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }

                    @Override
                    public void onHandleResult(Object requestTag, String result) {
                    }

                    @Override
                    public void onHandleError(Object requestTag, int statusCode, String error) {
                        PlatformLog.e("橙柚渠道——>", "查询TD支付上报在线开关配置; code = " + statusCode + (TextUtils.isEmpty(error) ? "" : (", message = " + error)));
                    }

                    @Override
                    public void onHandleFinish(Object requestTag) {

                    }
                });
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object requestTag) {
                return CYSecurity.getInstance().getHeader(entity);
            }
        });
        Volley.getInstance().execute(request);
    }

    protected interface OntGetValueByKeyTdListener {
        /**
         * Both flags are true only when the matching integer in the "TD" object is 1.
         */
        void onTdSwitchResult(boolean onPay, boolean payValue);
    }

    public static void requestCustomPostbakOnlineConfig(final String cmbiId, final OntGetValueByKeyCustomPostbackListener listener) {
        UrlParam urlParam = new UrlParam();
        urlParam.put("keys", "custom_postback");
        // url 加密
        final String urlTemp = urlParam.url(true);
        // head 加密
        final String entity = urlParam.url(false);

        String url = getHost(PlatformGame.config().mode()) + FLOAT_ONLINE_CONFIG + "?" + urlTemp;
        final BeanRequest<String> request = new BeanRequest<>(url, "FLOAT_ONLINE_CONFIG",
                new OnNetworkCallBack<String>() {
                    @Override
                    public String onResultParser(Object requestTag, String result) {
                        PlatformLog.i("橙柚渠道——>", "查询自定义回传支付在线开关配置; content = " + result);
                        try {
                            JSONArray resultArray = new JSONArray(result);
                            if (resultArray.length() <= 0) {
                                listener.onCustomPostbackResult(false);
                                return "";
                            }

                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject obj = resultArray.optJSONObject(i);
                                String key = obj.optString("key");
                                String value = obj.optString("value");
                                if ("custom_postback".equals(key)) {
                                    if (TextUtils.isEmpty(value)) {
                                        listener.onCustomPostbackResult(false);
                                    } else {
                                        // "all" in any letter case enables interception for every
                                        // package; otherwise the value is searched as plain text.
                                        // With value "A1,B2" and cmbiId "B2" the result is true,
                                        // but because contains is a substring test, cmbiId "1"
                                        // would also match "A1".
                                        if ("all".equalsIgnoreCase(value)) {
                                            // 拦截所有的包
                                            listener.onCustomPostbackResult(true);
                                        } else {
                                            // 指定BI单号拦截
                                            listener.onCustomPostbackResult(value.contains(cmbiId));
                                        }
                                    }
                                    return "";
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onCustomPostbackResult(false);
                        return "";
                    }

                    @Override
                    public void onHandleResult(Object requestTag, String result) {
                    }

                    @Override
                    public void onHandleError(Object requestTag, int statusCode, String error) {
                        // A network failure also reports false, so callers always get an answer
                        // from this request.
                        PlatformLog.e("橙柚渠道——>", "查询自定义回传支付在线开关配置失败" + "; code = " + statusCode + (TextUtils.isEmpty(error) ? "" : (", message = " + error)));
                        listener.onCustomPostbackResult(false);
                    }

                    @Override
                    public void onHandleFinish(Object requestTag) {

                    }
                });
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object requestTag) {
                return CYSecurity.getInstance().getHeader(entity);
            }
        });
        Volley.getInstance().execute(request);
    }

    protected interface OntGetValueByKeyCustomPostbackListener {
        /**
         * True means the current BI id is covered by the remote custom_postback setting.
         */
        void onCustomPostbackResult(boolean requestCustomPostbackSwitch);
    }

    /**
     * BI自定义回传开关及订单
     */
    public static void requestBiCustomPostBack(PlatformConfig config, String userId, String orderId,
                                               double orderAmount, final onRequestCustomPostBackListener listener) {
        final JSONObject params = new JSONObject();
        try {
            // servertime is formatted with the device's default time zone and locale, and it is
            // not part of the sign.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            params.put("servertime", sdf.format(System.currentTimeMillis()));
            params.put("userId", userId);
            params.put("orderId", orderId);
            params.put("orderAmount", orderAmount);
            params.put("appkey", config.getParam().getAppKey());
            // The device id has every char with code 2 removed before sending. The sign is the MD5
            // of userId, then orderId, then appKey concatenated with no separators, so the server
            // must rebuild it in the same order.
            params.put("deviceId", config.getDeviceId().replace(String.valueOf((char) 2), ""));
            params.put("sign", SignUtils.stringToMD5(userId + orderId + config.getParam().getAppKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The host comes from config.getMode().getCode() rather than PlatformGame.config(), so the
        // caller's config decides the environment.
        String url = getBiCustomPostHost(config.getMode().getCode()) + CUSTOM_POST_BACK;
        final BeanRequest<String> request = new BeanRequest<>(1, url, "CUSTOM_POST_BACK",
                new OnNetworkCallBack<String>() {
                    @Override
                    public String onResultParser(Object requestTag, String result) {
                        PlatformLog.i("橙柚渠道——>", "查询BI自定义回传成功; content = " + result);
                        return result;
                    }

                    @Override
                    public void onHandleResult(Object requestTag, String result) {
                        // Missing keys give is_feed false and a null orderList, because
                        // optJSONArray returns null when the key is absent. A body that is not a
                        // JSON object reports (false, null), the same as a request error.
                        try {
                            JSONObject obj = new JSONObject(result);
                            // 是否回传过
                            boolean is_feed = obj.optBoolean("is_feed");
                            // 已回传订单列表
                            JSONArray orderList = obj.optJSONArray("orderList");
                            listener.onResult(is_feed, orderList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onResult(false, null);
                        }
                    }

                    @Override
                    public void onHandleError(Object requestTag, int statusCode, String error) {
                        PlatformLog.e("橙柚渠道——>", "查询BI自定义回传失败; code = " + statusCode + (TextUtils.isEmpty(error) ? "" : (", message = " + error)));
                        listener.onResult(false, null);
                    }

                    @Override
                    public void onHandleFinish(Object requestTag) {

                    }
                });
        request.setRequestBody(params);
        // This is the only call here that sends an empty header map instead of a CYSecurity
        // header.
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object requestTag) {
                return new HashMap<>();
            }
        });
        Volley.getInstance().execute(request);
    }

    /**
     * 上报客户端购买广告BI 操作
     */
    public static void requestAdFeedBackEvent(JSONObject params) {
        // Each field is copied from the caller's params under a different report key; optString
        // supplies an empty string for any missing key, so the report always holds the same set of
        // fields.
        PlatformLog.i("橙柚渠道——>", "BI event onInit; action = custom_feed_back_null");
        Map<String, String> data = new HashMap<>();
        data.put("code", "custom_feed_back_null");
        data.put("oid", params.optString("oid"));
        data.put("userid", params.optString("gameUid"));
        data.put("roleid", params.optString("roleId"));
        data.put("rolename", params.optString("roleName"));
        data.put("rolelevel", params.optString("roleLevel"));
        data.put("amount", params.optString("goodsPrice"));
        data.put("goods_name", params.optString("goodsName"));
        data.put("goods_register_id", params.optString("goodsRegisterId"));
        data.put("goods_num", params.optString("goodsNumber"));
        data.put("goods_type", params.optString("goodsType"));
        // if_success is always sent empty, and the event code custom_feed_back_null is also passed
        // to ReportApi.report together with the AD_FEEDBACK key.
        data.put("if_success", "");
        data.put("order_id", params.optString("orderId"));

        ReportApi.report(ReportApi.ReportKey.AD_FEEDBACK.getKey(), "custom_feed_back_null", data);
    }

    public interface onRequestCustomPostBackListener{
        /**
         * orderList may be null whenever is_feed is false because of a failure, so implementations
         * must null-check it.
         */
        void onResult(boolean is_feed, JSONArray orderList);
    }
}
