package com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces;

/**
 * 悬浮球点击事件的监听
 */

public interface FloatOpenListener {

    /**
     * 打开论坛
     */
    public void onFloatOpenBBS();

    /**
     * 打开用户中心
     */
    public void onFloatOpenUserCenter();

    /**
     * 打开客服中心
     */
    public void onFloatOpenServiceCenter();

    /**
     * 打开我的代金券
     */
    public void onFloatOpenMyVoucher();
}
