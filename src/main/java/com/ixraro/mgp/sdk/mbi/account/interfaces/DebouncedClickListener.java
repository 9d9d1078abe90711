/*
 * Filters rapid repeat clicks, passing a click to onSingleClick only when more than a second has
 * passed since the last click let through.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

import android.view.View;

import java.util.Calendar;

/**
 * 去抖动的点击
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /***
     * 上次按钮被点击的时间
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        // With clicks at 5000 and 6000 ms the second is dropped, since 1000 is not greater than
        // 1000; dropped clicks leave lastClickTime unchanged.
        if (currentClickTime - lastClickTime > 1000) {
            lastClickTime = currentClickTime;
            onSingleClick(v);
        }
    }

    /**
     * 单击事件
     *
     * @param v 被点击的View
     */
    protected abstract void onSingleClick(View v);
}
