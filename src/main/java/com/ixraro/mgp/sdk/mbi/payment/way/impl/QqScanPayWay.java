package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;

/**
 * QQ scan-code pay (p00006). Stand-in: the pay SDK of this way is billing that no registry serves, so the payment
 * always answers unpaid.
 */
public class QqScanPayWay implements PayWayAble {
    @Override
    public void doPay(Activity act, FragmentManager fragmentManager,
                      CyPayConfig cyPayConfig, String uid, String orderId,
                      GoodsItem goodsItem, PayResultListener payResultListener) {
        payResultListener.onPayResult(false, orderId, "p00006");
    }
}
