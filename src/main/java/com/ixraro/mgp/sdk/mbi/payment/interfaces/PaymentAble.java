package com.ixraro.mgp.sdk.mbi.payment.interfaces;

import android.content.Context;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;

/**
 * One payment channel. pay reports its progress and result through the OnPayListener it is given.
 */
public interface PaymentAble {

    /**
     * 是否可用
     */
    boolean isAvailable();

    /**
     * 初始化
     */
    void init(Context context, Bundle data);

    /**
     * 发起支付
     *
     * @param vendor            第三方渠道
     * @param productId         商品ID
     * @param productTitle      商品标题
     * @param productSummary    商品概要，描述
     * @param goodsItem         SDK商品对象
     * @param onPayListener     支付状态监听器
     */
    void pay(String vendor, String productId, String productTitle, String productSummary, GoodsItem goodsItem, OnPayListener onPayListener);
}
