package com.ixraro.mgp.sdk.mbi.payment.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.PaymentPaths;
import com.ixraro.mgp.sdk.mbi.payment.PaymentUrls;
import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;
import com.ixraro.mgp.sdk.mbi.payment.bean.VouchersItem;
import com.ixraro.mgp.sdk.mbi.payment.bean.WeixinPayParams;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.utils.ClickUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentNetworkClient {
    private int debugMode = 0;
    private static CyPayConfig config;

    public static PaymentNetworkClient getInstance() {
        return PaymentNetworkClient.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static PaymentNetworkClient instance = new PaymentNetworkClient();
    }

    /**
     * 私有构造方法
     */
    private PaymentNetworkClient() {
        if (PaymentNetworkClient.getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    private void refreshDebugMode() {
        if (config != null) {
            debugMode = config.getDebugMode();
        }
    }

    /**
     * 当前时间戳（相对于1970 年1 月1 日 0 时0 分0 秒以来的秒数）
     */
    private String currentTimestamp() {
        long timestamp = (System.currentTimeMillis() / 1000);
        return String.valueOf(timestamp);
    }

    public interface PaymentCallback<T> {

        void onSuccess(T data);

        void onFailed(String message);

        void onFinish();

    }

    public void createWeixinOrder(String price, String goodsName, String productId, String orderId,
                                  PaymentCallback<String> callback) {
        refreshDebugMode();
        String appId = config.getWxAppId();
        String partnerId = config.getWxPartnerId();
        String device_info = config.getDeviceId().replace("\u0002", "-");
        if (!TextUtils.isEmpty(device_info) && device_info.length() > 64) {
            device_info = device_info.substring(0, 64);
        }
        // 金额单位为分
        int totalFee = (int) ClickUtils.multiply(price, "100");
        Logger2.debugLog("微信下单金额:" + totalFee);
        JSONObject json = new JSONObject();
        try {
            json.put("appid", appId);
            json.put("mch_id", partnerId);
            json.put("device_info", device_info);
            json.put("body", goodsName);
            json.put("attach", goodsName);
            json.put("out_trade_no", orderId);
            json.put("total_fee", totalFee);
            json.put("fee_type", "CNY");
            json.put("notify_url", PaymentUrls.getWechatAppPaylistUrl(debugMode));
            json.put("trade_type", "APP");
            json.put("product_id", productId);
            json.put("pay_channel_id", "400101");
            json.put("goods_tag", "def");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.wechatCreateOrderPath);
        BeanRequest request = new BeanRequest<String>(1, url, "WEIXIN_POST_ORDER", new PrepayIdCallback(this, callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new SignHeaders(this, json));
        Volley.getInstance().execute(request);
    }

    public void init(Context context, CyPayConfig config) {
        PaymentNetworkClient.config = config;
        String tag = "CY_NETWORK_PAY";
        Volley.getInstance().initialize(context);
        Volley.getInstance().configNetwork(config.isShowLog(), tag);
        CYSecurity.getInstance().init(context, config.getAppKey(), config.getAppSecret(),
                config.getCmbiId(), config.getChannelId(), config.isShowLog(), config.getDeviceId());

    }


    public String queryPayWays(String packageName, PaymentCallback<List<PaymentWayItem>> callback) {
        refreshDebugMode();
        UrlParam params = new UrlParam();
        params.put("package_name", packageName);
        String queryString = params.url(false);
        String path = PaymentPaths.paymentQueryPath + "?" + params.url(true);
        String url = PaymentPaths.buildGatewayUrl(debugMode, path);
        BeanRequest request = new BeanRequest<List<PaymentWayItem>>(url, "PAYWAYLIST", new PayWayListCallback(this, callback));
        request.setAsyncHeaders(new StringRequestHeaders(this, queryString));
        return (String) Volley.getInstance().execute(request);
    }


    public void requestUnionPayTn(String goodsPrice, String orderId, PaymentCallback<String> callback) {
        refreshDebugMode();
        UrlParam params = new UrlParam();
        params.put("order_id", orderId);
        params.put("goods_price", goodsPrice);
        String queryString = params.url(false);
        String path = PaymentPaths.upmpTnPath + "?" + params.url(true);
        String url = PaymentPaths.buildGatewayUrl(debugMode, path);
        BeanRequest request = new BeanRequest<String>(url, "UPPAY_TN", new PlainStringCallback(this, callback));
        request.setAsyncHeaders(new StringRequestHeadersAlt(this,queryString));
        Volley.getInstance().execute(request);
    }

    public void cancelRequests(Object tag) {
        Volley.getInstance().cancelAllByLabel(tag);
    }

    public void createMo9Pay(String amount, String itemName, String invoice, PaymentCallback<String> callback) {
        refreshDebugMode();
        UrlParam params = new UrlParam();
        params.put("lc", "CN");
        params.put("amount", amount);
        params.put("currency", "CNY");
        params.put("item_name", itemName);
        params.put("return_url", PaymentUrls.getMo9CallbackUrl(debugMode));
        params.put("invoice", invoice);
        String queryString = params.url(false);
        String path = PaymentPaths.targetUrlPath + "?" + params.url(true);
        String url = PaymentPaths.buildGatewayUrl(debugMode, path);
        BeanRequest request = new BeanRequest<String>(url, "MO9_PAY", new TargetUrlCallback(this, callback));
        request.setAsyncHeaders(new StringRequestHeadersAlt2(this,queryString));
        Volley.getInstance().execute(request);
    }


    public void queryVouchers(String appKey, String token, String price, PaymentCallback<List<VouchersItem>> callback) {
        refreshDebugMode();
        JSONObject json = new JSONObject();
        try {
            double priceNumber = Double.parseDouble(price);
            json.put("appkey", appKey);
            json.put("token", token);
            json.put("orderAmount", priceNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = PaymentUrls.getVouchersListUrl(debugMode);
        BeanRequest<List<VouchersItem>> request = new BeanRequest<>(1, url, "VOUCHERS_LIST", new VouchersListCallback(this, callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new BodyRequestHeaders(this, request));
        Volley.getInstance().execute(request);
    }

    public String payWithYeepay(String userId, String goodsPrice,
                                String orderNum, String cardNum, String cardPwd,
                                String payType, PaymentCallback<Boolean> callback) {
        refreshDebugMode();
        String cardAmt = "0";

        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("orderNum", orderNum);//订单编号
        dataMap.put("goodsPrice", goodsPrice);//订单面额
        dataMap.put("cardAmt", cardAmt);
        dataMap.put("cardNum", cardNum);//卡号
        try {
            String sdPwd = CYSecurity.getInstance().encrypt(cardPwd);
            dataMap.put("cardPwd", sdPwd);//卡密码
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataMap.put("payChannel", payType);//充值类型
        dataMap.put("userId", userId);//用户ID
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.yeePayPath);

        BeanRequest<Boolean> request = new BeanRequest<>(1, url, "YEE_PAY", new SuccessFlagCallback(this, callback));
        request.setRequestBody(dataMap);
        request.setAsyncHeaders(new BodyRequestHeaders(this, request));
        Object tag = Volley.getInstance().execute(request);
        return (String) tag;
    }

    public void signWeixinPay(String prepayId, PaymentCallback<WeixinPayParams> callback) {
        refreshDebugMode();
        String nonceStr = createNonceStr();
        String timeStamp = currentTimestamp();
        String appId = config.getWxAppId();
        String partnerId = config.getWxPartnerId();
        JSONObject json = new JSONObject();
        try {
            json.put("appid", appId);
            json.put("partnerid", partnerId);
            json.put("prepayid", prepayId);
            json.put("wc_package", "Sign=WXPay");
            json.put("noncestr", nonceStr);
            json.put("timestamp", timeStamp);
            json.put("pay_channel_id", "400101");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.wechatPaySignPath);
        BeanRequest<WeixinPayParams> request = new BeanRequest<WeixinPayParams>(1, url, "WEIXIN_SIGN", new WeixinSignCallback(this, appId, nonceStr, partnerId, prepayId, timeStamp, callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new WeixinOrderHeaders(this, json));
        Volley.getInstance().execute(request);
    }

    public String validateVoucher(String orderId,
                                  String vouchersCode,
                                  String token,
                                  String goodsPrice,
                                  String deviceId,
                                  String payChannelId,
                                  PaymentCallback<String> callback) {
        refreshDebugMode();
        if (TextUtils.isEmpty(vouchersCode)) {
            vouchersCode = "UNLOCK";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
            json.put("vouchers_code", vouchersCode);
            json.put("token", token);
            json.put("goods_price", goodsPrice);
            json.put("device_id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.vouchersValidatePath);
        BeanRequest<String> request = new BeanRequest<String>(1, url, "VOUCHER_VALIDATE", new VoucherValidateCallback(this, orderId, payChannelId, callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new BodyRequestHeaders(this, request));
        return (String) Volley.getInstance().execute(request);
    }

    public String payWithOneCard(String uid,
                                 String transactionId,
                                 String cardId,
                                 String password,
                                 PaymentCallback<Boolean> callback) {
        refreshDebugMode();
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("uid", uid);
        dataMap.put("transactionId", transactionId);
        dataMap.put("cardId", cardId);
        String sdPwd;
        try {
            sdPwd = CYSecurity.getInstance().encrypt(password);
            dataMap.put("password", sdPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataMap.put("gameType", config.getAppKey());
        dataMap.put("channelId", config.getChannelId());
        dataMap.put("callBackUrl", PaymentUrls.getOneCardCallbackUrl(debugMode));
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.oneCardPayPath);
        BeanRequest<Boolean> request = new BeanRequest<Boolean>(1, url, "ONE_CARD_PAY", new ResultMessageCallback(this, callback));
        request.setRequestBody(dataMap);
        request.setAsyncHeaders(new BodyRequestHeaders(this, request));
        return (String) Volley.getInstance().execute(request);

    }

    /**
     * @return nonce string
     */
    private String createNonceStr() {
        Random random = new Random();
        byte[] nonceBytes = String.valueOf(random.nextInt(10000)).getBytes();
        return ClickUtils.BytesEncoder.encode(nonceBytes);
    }

    public void unlockVoucher(String orderId,
                              String vouchersCode,
                              String token,
                              String deviceId,
                              PaymentCallback<String> callback) {
        refreshDebugMode();
        JSONObject json = new JSONObject();
        try {
            json.put("vouchers_code", vouchersCode);
            json.put("token", token);
            json.put("device_id", deviceId);
            json.put("order_id", orderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.vouchersUnlockPath);
        BeanRequest<String> request = new BeanRequest<String>(1, url, "VOUCHER_UNLOCK", new PlainStringCallback(this, callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new BodyRequestHeaders(this, request));
        Volley.getInstance().execute(request);
    }

    public String payWithJunCard(int junType,
                                 String balance,
                                 String password,
                                 String junId,
                                 PaymentCallback<Boolean> callback) {
        refreshDebugMode();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("bill_id", junId);
        dataMap.put("bill_time", sdf.format(Volley.getInstance().serverDate()));
        dataMap.put("card_type", String.valueOf(junType));
        //卡类型为10时支付面额为0
        String junPayBalance = null;
        if (junType == 10) {
            junPayBalance = "0";
        } else {
            junPayBalance = "50";
        }
        dataMap.put("card_data", balance + "," + password + "," + junPayBalance);
        dataMap.put("pay_amt", junPayBalance);
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.heepayPath);
        BeanRequest<Boolean> request = new BeanRequest<Boolean>(1, url, "JUN_PAY", new SuccessFlagCallback(this, callback));
        request.setRequestBody(dataMap);
        request.setAsyncHeaders(new BodyRequestHeaders(this, request));
        return (String) Volley.getInstance().execute(request);

    }

    public void payWeixinH5(String gameId, GoodsItem item, String orderId, PaymentCallback<String> callback) {
        refreshDebugMode();
        JSONObject json = new JSONObject();
        try {
            json.put("description", item.getGoods_name());
            json.put("amount", item.getGoods_price());
            json.put("orderId", orderId);
            json.put("appId", gameId);
            json.put("payChannelId", "400101");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.error("微信网页版请求参数:" + json.toString());
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.wechatH5UrlPath);
        BeanRequest<String> request = new BeanRequest<String>(1, url, "WX_H5_PAY", new PlainStringCallback(this, callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new JsonRequestHeaders(this, json));
        Volley.getInstance().execute(request);
    }

    /**
     * 查询代金券数量
     */
    public void queryVoucherCount(String appKey, String token, PaymentCallback<String> callback) {
        refreshDebugMode();
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", appKey);
            json.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = PaymentUrls.getVouchersCountUrl(debugMode);
        BeanRequest<String> request = new BeanRequest<String>(1, url, "VOUCHERS_COUNT", new PlainStringCallback(this, callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new BodyRequestHeaders(this, request));
        Volley.getInstance().execute(request);
    }

    public void payWithQq(Context context, Bundle resultBundle, String gameId, PaymentCallback<String> callback) {
        refreshDebugMode();
        String orderId = resultBundle.getString("order_id");
        GoodsItem mGoodsItem = (GoodsItem) resultBundle.getSerializable("goods_item");
        double price = Double.parseDouble(mGoodsItem.getGoods_price()) * 100;
        int priceNumber = (int) Math.round(price);
        JSONObject json = new JSONObject();
        try {
            json.put("appid", gameId);
            json.put("body", mGoodsItem.getGoods_name());
            json.put("attach", orderId);
            json.put("out_trade_no", orderId);
            json.put("fee_type", "CNY");
            json.put("total_fee", priceNumber + "");
            json.put("spbill_create_ip", NetWorkUtils.getLocalIpAddress(context));
            String deviceId = PlatformUtils.getLocalDeviceId(context);
            String encodeDeviceId = URLEncoder.encode(deviceId, "UTF-8");
            json.put("device_info", encodeDeviceId);
            json.put("notify_url", PaymentUrls.getQpayPaylistUrl(debugMode));
            json.put("pay_channel_id", "400102");
            json.put("trade_type", "APP");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.qpayCreateOrderPath);
        BeanRequest<String> request = new BeanRequest<String>(1, url, "tencent_qq_pay_requestOrder", new PlainStringCallback(this, callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new JsonRequestHeaders(this, json));
        Volley.getInstance().execute(request);
    }

    public void signAliPay(String gameId, String body, GoodsItem goodsItem, String orderId, PaymentCallback<String> callback) {
        refreshDebugMode();
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", gameId);
            json.put("body", body);
            json.put("subject", goodsItem.getGoods_name());
            json.put("out_trade_no", orderId);
            json.put("total_amount", goodsItem.getGoods_price());
            json.put("product_code", "QUICK_MSECURITY_PAY");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger2.debugLog("ali pay sign body:" + body);
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.aliPaySignPath);
        BeanRequest<String> request = new BeanRequest<String>(1, url, "AliPaySign", new PlainStringCallback(this, callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new JsonRequestHeaders(this, json));
        Volley.getInstance().execute(request);
    }

    /**
     * 支付宝创建原生二维码
     */
    public String createAlipayQrCode(String gameId, GoodsItem goodsItem, String orderId, PaymentCallback<String> callback) {
        refreshDebugMode();
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", gameId);
            json.put("body", "NATIVE");
            json.put("subject", goodsItem.getGoods_name());
            json.put("out_trade_no", orderId);
            json.put("total_amount", goodsItem.getGoods_price());
            json.put("product_code", "FACE_TO_FACE_PAYMENT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.aliPayOrderCodePath);
        BeanRequest<String> request = new BeanRequest<String>(1, url, "ALIPAY_QRCODE_CREATE", new AliQrCallback(this, callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new JsonRequestHeaders(this,json));
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 微信创建原生二维码
     */
    public String createWeixinQrCode(String orderId, String clientIp, GoodsItem goodsItem, PaymentCallback<String> callback) {
        refreshDebugMode();
        String appId = config.getWxAppId();
        String device_info = config.getDeviceId();
        device_info = device_info.replace("\u0002", "-");
        if (!TextUtils.isEmpty(device_info)) {
            if (device_info.length() > 64) {
                device_info = device_info.substring(0, 64);
            }
        }
        double price = ClickUtils.multiply(goodsItem.getGoods_price(), "100");
        JSONObject json = new JSONObject();
        try {
            json.put("appid", appId);
            json.put("attach", goodsItem.getGoods_name());
            json.put("body", goodsItem.getGoods_name());
            json.put("device_info", device_info);
            json.put("fee_type", "CNY");
            json.put("goods_tag", "def");
            json.put("notify_url", PaymentUrls.getWechatAppPaylistUrl(debugMode));
            json.put("out_trade_no", orderId);
            json.put("pay_channel_id", "400101");
            json.put("product_id", goodsItem.getGoods_register_id());
            json.put("spbill_create_ip", clientIp);
            json.put("total_fee", (int) price);
            json.put("trade_type", "NATIVE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.error("微信支付二维码入参: " + json.toString());
        String url = PaymentPaths.buildGatewayUrl(debugMode, PaymentPaths.wechatOrderPath);
        BeanRequest<String> request = new BeanRequest<String>(1, url, "WXPAY_QRCODE_CREATE", new WeixinQrCallback(this, callback));
        request.setRequestBody(json);
        request.setAsyncHeaders(new JsonRequestHeaders(this, json));
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 查询二维码支付状态
     */
    public void queryQrCodeOrderStatus(String orderId, PaymentCallback<Integer> paymentCallback) {
        refreshDebugMode();
        UrlParam params = new UrlParam();
        params.put("order_id", orderId);
        String queryString = params.url(false);
        String path = PaymentPaths.orderStatusPath + "?" + params.url(true);
        String url = PaymentPaths.buildGatewayUrl(debugMode, path);
        BeanRequest<Integer> request = new BeanRequest<>(url, "QUERY_QRCODE_ORDER_STATUS", new StatusResultCallback(this, paymentCallback));
        request.setAsyncHeaders(new StringRequestHeaders(this, queryString));
        Volley.getInstance().execute(request);
    }

}
