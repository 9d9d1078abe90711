/*
 * Mo9PayFragment subclass that forwards its payment outcome to the owner's listener with code
 * p00006 and the owner's order id. It also asks the current CYPaymentActivity to dismiss its
 * loading indicator.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import com.ixraro.mgp.sdk.mbi.payment.ui.CYPaymentActivity;
import com.ixraro.mgp.sdk.mbi.payment.ui.Mo9PayFragment;

class CardPayFragment extends Mo9PayFragment {

    final CardPayContext owner;

    CardPayFragment(CardPayContext owner) {
        this.owner = owner;
    }

    @Override
    public void onPaymentResult(boolean success) {
        owner.listener.onPayResult(success, owner.orderId, "p00006");
    }

    // 交给支付页面关闭加载提示
    @Override
    public void hideLoading() {
        CYPaymentActivity.getInstance().dismissLoading();
    }
}
