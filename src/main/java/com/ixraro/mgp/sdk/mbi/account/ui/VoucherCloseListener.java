/*
 * Click listener that finishes the MyVoucherActivity it was built with, which closes the voucher
 * screen whenever the view it is attached to is clicked.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

/**
 * 关闭点击监听，结束当前页面
 *
 */
class VoucherCloseListener implements View.OnClickListener {

    final MyVoucherActivity activity;

    /**
     * 构造方法
     *
     * @param activity 代金券
     */
    VoucherCloseListener(MyVoucherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
