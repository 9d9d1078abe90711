/*
 * Entry point for Alipay payments. startAliPay stores the listener and order id on the instance,
 * then asks PaymentNetworkClient to sign an order with channel AliPay2.0. AliOrderCallback
 * receives the signed string and AliPayTask runs the SDK on a worker thread. AliPayHandler then
 * reports the outcome on the main thread using the stored fields.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.way.alipay.AliAppIdHelper;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;

/**
 * 支付宝支付：先向服务端获取签名后的 orderString，再在子线程调用支付宝 SDK，结果回到主线程处理
 */
public class AliPayWay implements PayWayAble {

    /**
     * These fields are shared with AliOrderCallback and AliPayHandler, and each startAliPay
     * overwrites them, so one instance serves one payment at a time.
     */
    PayResultListener listener;
    String orderId;

    /**
     * Bound to the main looper so the result is reported on the UI thread, whichever thread ran
     * the SDK.
     */
    final Handler handler = new AliPayHandler(this, Looper.getMainLooper());

    @Override
    public void doPay(Activity act, FragmentManager fragmentManager,
                      CyPayConfig cyPayConfig, String syChannelId, String orderId,
                      GoodsItem goodsItem, PayResultListener payResultListener) {
        Logger2.debug("ali pay start");
        startAliPay(act, cyPayConfig, orderId, goodsItem, payResultListener);
    }

    public void startAliPay(final Activity activity, final CyPayConfig cyPayConfig,
                            final String orderId, final GoodsItem mGoodsItem,
                            final PayResultListener payResultListener) {
        Logger2.debug("ali pay");
        this.listener = payResultListener;
        this.orderId = orderId;
        // Yields YOUR_ALI_APP_ID when the config has no Alipay id.
        String ali_app_id = AliAppIdHelper.getAppId(cyPayConfig);
        final String payChannelID = "AliPay2.0";

        PaymentNetworkClient.getInstance().signAliPay(ali_app_id,
                payChannelID, mGoodsItem, orderId, new AliOrderCallback(this, activity));
    }
}
