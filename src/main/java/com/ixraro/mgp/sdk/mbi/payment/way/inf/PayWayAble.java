package com.ixraro.mgp.sdk.mbi.payment.way.inf;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;

/**
 * One way to pay. doPay reports its outcome once through the PayResultListener.
 */
public interface PayWayAble {

    void doPay(Activity act, FragmentManager fragmentManager, CyPayConfig cyPayConfig, String uid, String orderId,
               GoodsItem goodsItem, PayResultListener payResultListener);
}
