/*
 * Huabei payment entry point that follows the same path as AliPayWay. It stores the listener and
 * order id, and asks the server to sign an order using the same Alipay app id.
 * HuabeiOrderCallback, HuabeiPayTask and HuabeiHandler then carry the signed string through the
 * SDK and report the result with code p00010.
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
 * 花呗支付，流程与支付宝支付相同，通道参数为商品描述
 */
public class HuabeiPayWay implements PayWayAble {

    /**
     * These fields are shared with HuabeiOrderCallback and HuabeiHandler, and each startHuabeiPay
     * overwrites them, so one instance serves one payment at a time.
     */
    PayResultListener listener;
    String orderId;


    /**
     * Bound to the main looper so the result is reported on the UI thread after the SDK runs on a
     * worker thread.
     */
    final Handler handler = new HuabeiHandler(this, Looper.getMainLooper());


    @Override
    public void doPay(Activity act, FragmentManager fragmentManager,
                      CyPayConfig cyPayConfig, String syChannelId, String orderId,
                      GoodsItem goodsItem, PayResultListener payResultListener) {
        Logger2.debug("huabei pay start");
        startHuabeiPay(act, cyPayConfig, orderId, goodsItem, payResultListener);
    }

    public void startHuabeiPay(final Activity activity, final CyPayConfig cyPayConfig,
                              final String orderId,
                              final GoodsItem mGoodsItem, final PayResultListener payResultListener) {
        Logger2.debug("huabei pay");
        this.listener = payResultListener;
        this.orderId = orderId;
        String ali_app_id = AliAppIdHelper.getAppId(cyPayConfig);
        // The goods description takes the place the Alipay path fills with the fixed channel
        // AliPay2.0, so mGoodsItem must be non-null here.
        PaymentNetworkClient.getInstance().signAliPay(ali_app_id,
                mGoodsItem.getGoods_describe(), mGoodsItem, orderId, new HuabeiOrderCallback(this, activity));
    }
}
