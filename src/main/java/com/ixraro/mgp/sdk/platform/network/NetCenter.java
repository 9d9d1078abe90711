/*
 * Shared entry point that turns platform calls (goods, orders, host and IP lookup, update check,
 * identity verification) into requests on the shared Volley instance. initialize must run before
 * any request method: it stores the PlatformConfig that every URL and body reads, starts Volley,
 * sets up the security module and asks the config to refresh its IP. Each request method builds a
 * gateway URL from the config, then a query string or JSON body, then a BeanRequest with a label
 * and a callback that receives this NetCenter and the caller's listener. A header provider given
 * the same query or body is attached, and the object that execute returns is handed back.
 */
package com.ixraro.mgp.sdk.platform.network;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.baas.impl.BaasImpl;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.platform.bean.CyAuth;
import com.ixraro.mgp.sdk.platform.bean.CyAuthSave;
import com.ixraro.mgp.sdk.platform.bean.CyIP;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.bean.GoodsList;
import com.ixraro.mgp.sdk.platform.bean.OtherCyAuth;
import com.ixraro.mgp.sdk.platform.config.Param;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.security.bean.CYouSecurityParams;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;
import com.ixraro.mgp.sdk.volley.request.ClearCacheRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCenter {

    private final static NetCenter NET_CENTER = new NetCenter();
    /**
     * Null until initialize runs; methods such as requestCreateOrder and requestBaasToken call it
     * directly, so they throw a NullPointerException if called earlier.
     */
    PlatformConfig mConfig;

    private NetCenter() {
        // do nothing
    }

    public static NetCenter getInstance() {
        return NET_CENTER;
    }

    public void cancelAllByLabel(Object label) {
        Volley.getInstance().cancelAllByLabel(label);
    }

    public void cancelAllByTag(Object tag) {
        Volley.getInstance().cancelAllByTag(tag);
    }

    public void clearCache(Object tag, Runnable callback) {
        ClearCacheRequest request = new ClearCacheRequest(Volley.getRequestQueue().getCache(), callback);
        request.setTag(tag);
        Volley.getInstance().execute(request);
    }

    /**
     * Sends no query or body; the goods list reaches the listener through GoodsListCallback.
     */
    public Object goodsList(OnRequestListener<GoodsList> listener) {
        String url = ApiUrls.getGatewayUrl(mConfig, "/cyou/goods/goodslist.json");
        BeanRequest request = new BeanRequest<>(url, "PRODUCT_LIST", new GoodsListCallback(this, listener));
        request.setAsyncHeaders(new BlankHeaderProvider(this));
        return Volley.getInstance().execute(request);
    }

    public void initialize(Context applicationContext, PlatformConfig config) {
        this.mConfig = config;
        Volley.getInstance().initialize(applicationContext);

        // The security parameters copy the app key and secret, the channel ids, the device id, the
        // log flag and the versions from the config.
        Param param = config.getParam();

        CYouSecurityParams securityParams = new CYouSecurityParams();


        securityParams.setAppKey(param.getAppKey());
        securityParams.setAppSecret(param.getAppSecret());
        securityParams.setCmbiId(param.getCmbiChannelId());
        securityParams.setDebug(config.isLog());
        securityParams.setDeviceId(config.getDeviceId());
        securityParams.setChannelId(param.getChannelId());
        securityParams.setChannelVersionName(config.getSdkConfig().getChannelVersion());
        securityParams.setSdkVersionName(config.getSdkConfig().getSdkVersionName());


        // getApplicationContext() is applied again, so passing an activity context does not hand
        // the activity itself to the security module.
        CYSecurity.getInstance().init(applicationContext.getApplicationContext(), securityParams);
        config.attemptUpdateIp();
    }

    /**
     * Expects data shaped like {"data":{"validateInfo":...}}; a missing key or malformed JSON
     * throws JSONException, which is printed, and in that case no request is sent and no callback
     * runs.
     */
    public void requestBaasToken(GameBaas gameBaas, String data) {
        PlatformLog.dd("Baas Login start");
        try {
            JSONObject object = new JSONObject(data);
            JSONObject object1 = object.getJSONObject("data");
            String validateInfo = object1.getString("validateInfo");
            String url = ApiUrls.getBaasUrl(mConfig, "/v1/login/billing");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("validateInfo", validateInfo);
            jsonObject.put("channelId", mConfig.getParam().getChannelId());

            HashMap<String, String> header = new HashMap<>();
            // The header map is empty; the reply goes to BaasLoginCallback together with the
            // gameBaas.
            BaasImpl.getInstance().callFunctionBaas(1, url, gameBaas.getLabel(), true, header, jsonObject, new BaasLoginCallback(this, gameBaas));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page numbers are sent as strings, e.g. pageIndex 2 and pageSize 20 become page_no "2" and
     * page_size "20"; status is sent empty.
     */
    public Object requestBuyHistory(GameInfo gameInfo, int pageIndex, int pageSize, OnRequestListener<String> requestListener) {

        UrlParam urlParam = new UrlParam();
        urlParam.put("user_id", gameInfo.getGameUid());
        urlParam.put("page_no", String.valueOf(pageIndex));
        urlParam.put("page_size", String.valueOf(pageSize));
        urlParam.put("status", "");

        // The header provider receives url(false) while the query string uses url(true), so both
        // forms come from the same parameters.
        String param = urlParam.url(false);

        String url = ApiUrls.getGatewayUrl(mConfig, "/cyou/order/query.json") + "?" + urlParam.url(true);

        BeanRequest request = new BeanRequest<>(url, "ORDER_LIST", new StringResultCallback(this, requestListener));
        request.setAsyncHeaders(new SecurityHeaders(this, param));
        return Volley.getInstance().execute(request);

    }

    /**
     * Builds the order body: account_id falls back to gameUid when accountId is null, role_id is
     * left out when null, and goods_price is sent as text. A JSONException stops filling the
     * remaining fields, but the request is still sent.
     */
    public Object requestCreateOrder(GameInfo gameInfo, Goods goods, OnRequestListener<String> requestListener) {
        JSONObject jsonObject = new JSONObject();

        String gameUid = gameInfo.getGameUid();
        String accountId = gameInfo.getAccountId();
        String cmbiChannelId = mConfig.getParam().getCmbiChannelId();
        String deviceId = mConfig.getDeviceId();

        try {
            jsonObject.put("account_id", accountId == null ? gameUid : accountId);
            jsonObject.put("user_id", gameUid);
            jsonObject.put("goods_id", goods.getGoodsId());
            jsonObject.put("goods_register_id", goods.getGoodsRegisterId());
            jsonObject.put("goods_number", goods.getGoodsNumber());
            jsonObject.put("goods_price", String.valueOf(goods.getGoodsPrice()));
            jsonObject.put("push_info", goods.getPushInfo());
            jsonObject.put("game_channel", cmbiChannelId);
            jsonObject.put("device_id", deviceId);
            if (gameInfo.getRoleId() != null) {
                jsonObject.put("role_id", gameInfo.getRoleId());
            }
            String serverIdStr = goods.getServerIdStr();
            // A non-empty serverIdStr goes in as text; otherwise the game's server id goes in as
            // an Integer, e.g. an empty serverIdStr and server id 7 give group_id 7.
            jsonObject.put("group_id", TextUtils.isEmpty(serverIdStr) ? Integer.valueOf(gameInfo.getServerId()) : serverIdStr);
            jsonObject.put("role_name", gameInfo.getRoleName());
        } catch (JSONException e) {
            PlatformLog.e(e);
        }

        String url = ApiUrls.getGatewayUrl(mConfig, "/cyou/order/serverCreate.json");
        BeanRequest request = new BeanRequest<>(1, url, "CREATE_ORDER_FROM_SERVER", new OrderIdCallback(this, gameUid, requestListener));
        request.setRequestBody(jsonObject);
        // The header provider receives the same JSONObject that forms the body.
        request.setAsyncHeaders(new OrderBodyHeaderProvider(this, jsonObject));
        return Volley.getInstance().execute(request);
    }

    public Object requestHost(OnRequestListener<String> requestListener) {
        UrlParam urlParam = new UrlParam();
        urlParam.put("app_version", mConfig.getAppVersionName());
        // The timestamp is 14 digits of local time in the device's default time zone, formatted
        // fresh on each call.
        urlParam.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        urlParam.put("os", "android");
        String url = ApiUrls.getGatewayUrl(mConfig, "/cyou/serverlist/query.json") + "?" + urlParam.url(true);
        String params = urlParam.url(false);
        BeanRequest request = new BeanRequest<>(url, "GEI_HOST", new NetworkResultCallback(this, requestListener));
        // The header provider receives url(false) of the same parameters, timestamp included.
        request.setAsyncHeaders(new StringHeaderProvider(this, params));
        return Volley.getInstance().execute(request);
    }

    /**
     * Carries no parameters; CyIpCallback delivers the parsed CyIP to the listener.
     */
    public Object requestIp(OnRequestListener<CyIP> requestListener) {
        String url = ApiUrls.getGatewayUrl(mConfig, "/cyou/sys/query.json");
        BeanRequest request = new BeanRequest<>(url, "IP", new CyIpCallback(this, requestListener));
        request.setAsyncHeaders(new EmptyHeaderProvider(this));
        return Volley.getInstance().execute(request);
    }

    public Object requestOtherCyAuth(String ip, String deviceId, String userId, String cyAuth, OnRequestListener<OtherCyAuth> requestListener) {

        JSONObject object = new JSONObject();
        // If building the body fails, the error is printed and the request is still sent with
        // whichever fields were set.
        try {
            object.put("ip", ip);
            object.put("user_id", userId);
            object.put("device_id", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ApiUrls.getGatewayUrl(mConfig, "/cyou/user/culture/cy/get.json");
        BeanRequest request = new BeanRequest<>(1, url, "OtherCyAuth", new OtherCyAuthCallback(this, requestListener));
        request.setRequestBody(object);
        request.setAsyncHeaders(new JsonHeaderProvider(this, object));
        return Volley.getInstance().execute(request);
    }

    public Object requestPhoneCode(final String deviceId, String ip, String phoneNumber, OnRequestListener<CyAuthSave> requestListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("ip", ip);
            object.put("phone", phoneNumber);
            object.put("device_id", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = ApiUrls.getGatewayUrl(mConfig, "/cyou/user/culture/cy/send.json");
        // The reply is handled by CyAuthSaveRetryCallback, which receives this NetCenter and the
        // listener.
        BeanRequest request = new BeanRequest<>(1, url, "CyAuthRequestCode", new CyAuthSaveRetryCallback(this, requestListener));
        request.setRequestBody(object);
        request.setAsyncHeaders(new RequestBodyHeaderProvider(this, object));
        return Volley.getInstance().execute(request);
    }

    /**
     * Asks for version info plus a comma-joined list of config keys; the package name is added as
     * a sixth key only while no OAID secret is stored. For example, with no stored secret, keys
     * becomes "cmbi_switch,privacy_switch,privacy_config,cert_config,sdk_event_config,<package
     * name>". Unlike the other request methods, it returns nothing, so the caller gets no handle
     * from execute.
     */
    public void requestUpdate(Application application, OnRequestListener<UpdateInfo> requestListener) {
        UrlParam urlParam = new UrlParam();

        urlParam.put("app_version", mConfig.getAppVersionName());
        StringBuilder keys = new StringBuilder();
        keys.append("cmbi_switch");
        keys.append(",").append("privacy_switch");
        keys.append(",").append("privacy_config");
        keys.append(",").append("cert_config");
        keys.append(",").append("sdk_event_config");

        if (TextUtils.isEmpty(ShareUtils.getOaidSecret(application))) {
            keys.append(",").append(application.getPackageName());
        }

        urlParam.put("keys", keys.toString());

        String params = urlParam.url(false);

        String url = ApiUrls.getGatewayUrl(mConfig, "/cyou/version/getNewVersion.json") + "?" + urlParam.url(true);
        BeanRequest request = new BeanRequest<>(url, "UPDATE", new UpdateInfoCallback(this, application, requestListener));
        request.setAsyncHeaders(new SessionStringHeaderProvider(this, params));
        Volley.getInstance().execute(request);
    }

    public Object requestVerifyOrder(String account, String orderId, String productId, double goodsPrice, OnRequestListener<Boolean> requestListener) {

        // String.valueOf on a double always keeps a fraction, e.g. 6 becomes "6.0".
        String strGoodsPrice = String.valueOf(goodsPrice);

        String uuid = mConfig.getDeviceId();

        String param = null;
        try {
            JSONObject receiptJson = new JSONObject();
            receiptJson.put("orderId", orderId);
            receiptJson.put("goodsPrice", strGoodsPrice);
            receiptJson.put("goodsRegisterId", productId);
            // The receipt is the JSON of orderId, goodsPrice and goodsRegisterId, Base64 encoded
            // with NO_WRAP so the value contains no line breaks.
            param = Base64.encodeToString(receiptJson.toString().getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            PlatformLog.e(e);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The account fills both account_id and user_id, and the device id is sent as idfa.
            jsonObject.put("account_id", account);
            jsonObject.put("user_id", account);
            jsonObject.put("goods_register_id", productId);
            jsonObject.put("idfa", uuid);
            jsonObject.put("receipt", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ApiUrls.getGatewayUrl(mConfig, "/cyou/order/verify.json");
        BeanRequest request = new BeanRequest<>(1, url, "VERIFY_ORDER", new BooleanResultCallback(this, requestListener));
        request.setRequestBody(jsonObject);
        request.setAsyncHeaders(new PayBodyHeaderProvider(this, jsonObject));
        return Volley.getInstance().execute(request);
    }


    /**
     * isByName chooses the identity pair: name and idcard when true, phone and code when false;
     * token, ip, user_id and device_id are sent in both cases.
     */
    public Object saveCyAuthInfo(boolean isByName, CyAuth cyAuth, OnRequestListener<CyAuthSave> callback) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (isByName) {
                jsonObject.put("name", cyAuth.getName());
                jsonObject.put("idcard", cyAuth.getIdcard());
            } else {
                jsonObject.put("phone", cyAuth.getPhone());
                jsonObject.put("code", cyAuth.getCode());
            }
            jsonObject.put("token", cyAuth.getToken());
            jsonObject.put("ip", cyAuth.getIp());
            jsonObject.put("user_id", cyAuth.getUser_id());
            jsonObject.put("device_id", cyAuth.getDevice_id());

        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ApiUrls.getGatewayUrl(mConfig, "/cyou/user/culture/cy/save.json");

        BeanRequest request = new BeanRequest<>(1, url, "CyAuthSave", new CyAuthSaveCallback(this, callback));
        request.setRequestBody(jsonObject);
        request.setAsyncHeaders(new JsonBodyHeaderProvider(this, jsonObject));
        return Volley.getInstance().execute(request);
    }

    /**
     * Returns the server date held by the shared Volley instance, as a long.
     */
    public long serverDate() {
        return Volley.getInstance().serverDate();
    }

}
