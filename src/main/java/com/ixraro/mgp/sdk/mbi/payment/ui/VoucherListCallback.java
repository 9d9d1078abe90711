/*
 * Handles the voucher list request of CYPaymentVoucherFragment. Both outcomes clear
 * loadingVouchers and dismiss the loading dialog. The fragment then ends up showing the list, the
 * empty container, or the network error view.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.payment.bean.VouchersItem;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.TimeoutProgressDialog;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.List;

/**
 * 代金券列表回调
 */
class VoucherListCallback implements PaymentNetworkClient.PaymentCallback<List<VouchersItem>> {

    final CYPaymentVoucherFragment fragment;

    VoucherListCallback(CYPaymentVoucherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<VouchersItem> result) {
        // The flag is cleared outside the try, so it is reset even if the view updates below
        // throw.
        fragment.loadingVouchers = false;

        TimeoutProgressDialog.dismissSafely(fragment.loadingDialog);
        try {
            fragment.voucherList.setVisibility(View.VISIBLE);
            fragment.netErrorView.setVisibility(View.GONE);
            fragment.voucherListContainer.setVisibility(View.GONE);
            if (result != null) {
                if (fragment.vouchers != null) {
                    // Results are appended rather than swapped in, so vouchers already in the list
                    // stay.
                    fragment.vouchers.addAll(result);
                    fragment.headView.setVisibility(View.VISIBLE);
                    //默认选中
                    fragment.preselectVoucher();
                    fragment.voucherAdapter.notifyDataSetChanged();
                } else {
                    Logger2.error("mList is null");
                }
            } else {
                Logger2.error("result is null");
            }

            // This check runs whether or not the result was null. An empty list afterwards
            // replaces the list and header with the empty container.
            if(fragment.vouchers.isEmpty()) {
                fragment.headView.setVisibility(View.GONE);
                fragment.voucherList.setVisibility(View.GONE);
                fragment.voucherListContainer.setVisibility(View.VISIBLE);
                fragment.netErrorView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception from the view updates is logged and not rethrown; the dialog is
            // already dismissed by then.
            Logger2.logException(e);
        }
    }

    @Override
    public void onFailed(String message) {
        fragment.loadingVouchers = false;
        Logger2.error(message);
        TimeoutProgressDialog.dismissSafely(fragment.loadingDialog);
        // With nothing loaded yet, the error view replaces the list. If vouchers are already shown
        // they stay, and only a toast reports the network error.
        if ((fragment.vouchers.isEmpty())) {
            fragment.voucherList.setVisibility(View.GONE);
            fragment.voucherListContainer.setVisibility(View.GONE);
            fragment.headView.setVisibility(View.GONE);
            fragment.netErrorView.setVisibility(View.VISIBLE);
        } else {
            ToastManager.showToast(fragment.getActivity(),
                    fragment.getActivity().getString(ResourceUtil.getStringId("mgp_net_error_hint")));
        }
    }

    @Override
    public void onFinish() {

    }
}
