/*
 * Builds absolute callback, notify and list URLs on three hosts: billing, gateway and vouchers.
 * Each public method joins one host with a fixed path. Each host method applies the same debugMode
 * prefix rule as PaymentPaths.buildGatewayUrl, so both classes resolve the gateway host the same
 * way.
 */
package com.ixraro.mgp.sdk.mbi.payment;

public class PaymentUrls {

    public static String getMo9CallbackUrl(int debugMode) {
        return getGatewayHost(debugMode) + "/pay/mo9/callback_url.jsp";
    }

    public static String getOneCardCallbackUrl(int debugMode) {
        return getBillingHost(debugMode) + "/service/sdkOneCardPayCallBackAction";
    }

    public static String getQpayPaylistUrl(int debugMode) {
        return getBillingHost(debugMode) + "/service/sdkQpayPaylist";
    }

    public static String getTenpayCallbackUrl(int debugMode) {
        return getGatewayHost(debugMode) + "/pay/tenpay/callback_url.jsp";
    }

    public static String getTenpayNotifyUrl(int debugMode) {
        return getBillingHost(debugMode) + "/service/SdkTenpayNotifyServlet";
    }

    /**
     * Vouchers count and list are the only URLs here that use the vouchers host.
     */
    public static String getVouchersCountUrl(int debugMode) {
        return getVouchersHost(debugMode) + "/consume/count";
    }

    public static String getVouchersListUrl(int debugMode) {
        return getVouchersHost(debugMode) + "/consume/list";
    }

    public static String getWechatAppPaylistUrl(int debugMode) {
        return getBillingHost(debugMode) + "/service/sdkWechatAppPaylist";
    }

    private static String getBillingHost(int debugMode) {
        // 1 prefixes the host with t, 2 with y, and any other value, including 0 or a negative,
        // leaves it unprefixed; the three host methods must keep this rule in step.
        String prefix = (debugMode == 1 ? "t" : debugMode == 2 ? "y" : "");
        return String.format("https://%sservicebilling.payvendor.example", prefix);
    }

    private static String getGatewayHost(int debugMode) {
        String prefix = (debugMode == 1 ? "t" : debugMode == 2 ? "y" : "");
        return String.format("https://%sgateway.payvendor.example", prefix);
    }

    private static String getVouchersHost(int debugMode) {
        String prefix = (debugMode == 1 ? "t" : debugMode == 2 ? "y" : "");
        return String.format("https://%svouchers.payvendor.example", prefix);
    }
}
