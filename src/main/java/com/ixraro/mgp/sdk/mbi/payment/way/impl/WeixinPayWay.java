/*
 * Starts a WeChat payment. doPay initializes CYMGWeixinPay with the WeChat app id from the config.
 * requestOrder then asks the server to create an order from the goods price, name and register id,
 * and WeixinOrderCallback carries the listener and order id through the signing step.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;
import com.ixraro.mgp.sdk.mbi.payment.way.weixin.CYMGWeixinPay;

public class WeixinPayWay implements PayWayAble {
    private void requestOrder(Activity act,String orderId,GoodsItem goodsItem,PayResultListener payResultListener){
        // The price is passed on as the string stored in the goods item, with no conversion.
        String amount = goodsItem.getGoods_price();
        String goodsName = goodsItem.getGoods_name();
        String  uid = goodsItem.getGoods_register_id();
        PaymentNetworkClient.getInstance().createWeixinOrder(amount, goodsName, uid, orderId, new WeixinOrderCallback(this,payResultListener,orderId,act));
    }


    @Override
    public void doPay(Activity act, FragmentManager fragmentManager,
                      CyPayConfig cyPayConfig, String syChannelId, String orderId,
                      GoodsItem goodsItem, PayResultListener listener) {
        String appId = cyPayConfig.getWxAppId();
        // Init runs before any network call, so it has already happened when WeixinSignCallback
        // later calls CYMGWeixinPay.doPay.
        CYMGWeixinPay.getInstance().init(act,appId);
        Logger2.debugLog("微信支付->开始");
        requestOrder(act, orderId, goodsItem, listener);
    }
}
