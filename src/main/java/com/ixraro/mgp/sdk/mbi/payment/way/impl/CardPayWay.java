/*
 * Starts a card payment by showing a PayFragment inside the current CYPaymentActivity. The
 * fragment reports the result itself through the listener passed to it.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.ui.CYPaymentActivity;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;

public class CardPayWay implements PayWayAble {
    @Override
    public void doPay(Activity act, FragmentManager fragmentManager,
                      CyPayConfig cyPayConfig, String syChannelId, String orderId,
                      GoodsItem goodsItem, PayResultListener payResultListener) {
        Fragment fragment = new PayFragment(this, payResultListener, orderId);
        Bundle bundle = new Bundle();
        // The channel id passed in is stored under the key uid and the order id under order_id,
        // for the fragment to read from its arguments.
        bundle.putString("uid", syChannelId);
        bundle.putString("order_id", orderId);
        fragment.setArguments(bundle);
        CYPaymentActivity.getInstance().showFragment(fragment);
    }
}
