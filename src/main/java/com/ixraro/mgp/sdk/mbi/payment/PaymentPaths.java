/*
 * Holds relative endpoint paths for order creation, payment queries, voucher handling and
 * per-method payment pages, and turns any of them into a full HTTPS URL. buildGatewayUrl picks a
 * host prefix from debugMode and appends the given path, so callers pass one of these fields as
 * its second argument.
 */
package com.ixraro.mgp.sdk.mbi.payment;

public class PaymentPaths {

    public static String paymentQueryPath = "/gateway/cyou/payment/query.json";
    public static String targetUrlPath = "/pay/GetTargetUrlServlet";
    public static String upmpTnPath = "/gateway/cyou/order/upmp/tn.json";

    public static String aliPaySignPath = "/gateway/cyou/order/createSignForAliPay.json";
    public static String aliPayOrderCodePath = "/gateway/cyou/order/createOrderCodeForAliPay.json";
    public static String qpayCreateOrderPath = "/gateway/cyou/order/createOrderForQpay.json";
    public static String wechatH5UrlPath = "/gateway/cyou/order/getWechatH5Url";
    public static String wechatOrderPath = "/gateway/cyou/order/createOrderForWechat.json";
    /**
     * Holds the same string as wechatOrderPath, but the two are separate fields, so reassigning
     * one leaves the other unchanged.
     */
    public static String wechatCreateOrderPath = "/gateway/cyou/order/createOrderForWechat.json";
    public static String wechatPaySignPath = "/gateway/cyou/order/getWechatPaySign.json";

    public static String vouchersValidatePath = "/gateway/cyou/order/vouchers/validate.json";
    public static String vouchersUnlockPath = "/gateway/cyou/order/vouchers/unlock.json";

    public static String orderStatusPath = "/gateway/cyou/order/querystatus.json";
    public static String yeePayPath = "/pay/sdkYeePayAction";
    public static String tenpayRequestPath = "/pay/tenpay/payRequest.jsp";
    public static String oneCardPayPath = "/pay/sdkOneCardPayAction";
    public static String heepayPath = "/pay/SdkHeepayServlet";


    public static String buildGatewayUrl(int debugMode, String path) {
        // debugMode 1 gives prefix t, 2 gives y, and any other value gives none; for example,
        // debugMode 1 with orderStatusPath yields a host beginning tgateway followed by
        // /gateway/cyou/order/querystatus.json.
        String prefix = (debugMode == 1 ? "t" : debugMode == 2 ? "y" : "");
        StringBuilder urlBuilder = new StringBuilder();

        // The path is appended with no separator, so it must begin with a slash; a null path is
        // appended as the text null.
        urlBuilder
                .append("https://")
                .append(prefix)
                .append("gateway.payvendor.example")
                .append(path);
        return urlBuilder.toString();
    }

}
