/*
 * Fills the voucher count line of CYPaymentWayFragment. The server's count, or "0" when the count
 * is empty or the request fails, is stored in orderAmount. onFinish then formats it into the
 * mgp_payment_vouchers_num string.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class VoucherCountCallback implements PaymentNetworkClient.PaymentCallback<String> {

    final CYPaymentWayFragment fragment;

    VoucherCountCallback(CYPaymentWayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String couponNum) {
        if(!TextUtils.isEmpty(couponNum)) {
            fragment.orderAmount = couponNum;
        } else {
            fragment.orderAmount = "0";
        }
    }
    @Override
    public void onFailed(String message) {
        fragment.orderAmount = "0";
        ToastManager.showToast(fragment.getActivity(), message);
    }

    @Override
    public void onFinish() {
        // This relies on onSuccess or onFailed having set orderAmount first. The text is coloured
        // with mgp_sdk_2_0_c3 through buildHighlightedPrice.
        String couponStr =fragment.getActivity()
                .getString(ResourceUtil.getStringId("mgp_payment_vouchers_num"),fragment.orderAmount);
        //设置代金券显示效果
        fragment.vouchersContentView.setText(fragment.buildHighlightedPrice(couponStr,
                ResourceUtil.getColorId("mgp_sdk_2_0_c3")));
    }
}
