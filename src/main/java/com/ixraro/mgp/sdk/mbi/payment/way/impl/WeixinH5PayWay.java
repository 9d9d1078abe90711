/*
 * Starts WeChat H5 pay for one order. PaymentNetworkClient.payWeixinH5 is asked for the pay page's
 * URL, using the config's WeChat H5 app id, the goods and the order id. On success the URL goes to
 * WeChatH5PayFragment.show together with the order id and the listener, so that fragment reports
 * the outcome. On failure the server's message is toasted and the listener hears unpaid at once.
 * doPay returns before either of these happens.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.WeChatH5PayFragment;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

/**
 * WeChat H5 pay (p00009): the gateway gives the pay page's URL for the order, which opens in WeChatH5PayFragment.
 */
public class WeixinH5PayWay implements PayWayAble {

    @Override
    public void doPay(final Activity act, final FragmentManager fragmentManager, CyPayConfig cyPayConfig, String uid,
                      final String orderId, GoodsItem goodsItem, final PayResultListener payResultListener) {
        Logger2.debug("weixin h5 pay start");
        PaymentNetworkClient.getInstance().payWeixinH5(cyPayConfig.getWxH5AppId(), goodsItem, orderId,
                new PaymentNetworkClient.PaymentCallback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        // The listener is passed on and not called here.
                        WeChatH5PayFragment.show(fragmentManager, url, orderId, payResultListener);
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastManager.showToast(act, message);
                        payResultListener.onPayResult(false, orderId, "p00009");
                    }

                    // Nothing is left to release after either outcome, so the finish step is
                    // empty.
                    @Override
                    public void onFinish() {
                    }
                });
    }
}
