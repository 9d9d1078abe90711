/*
 * Fills the pay way screen of CYPaymentWayFragment. On success it sorts the pay ways, builds
 * payWayItems from those that have both an activity title and a description, and hands both lists
 * to their adapters. On failure it shows a toast.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.text.TextUtils;
import android.view.View;

import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class WayListCallback implements PaymentNetworkClient.PaymentCallback<List<PaymentWayItem>> {

    final CYPaymentWayFragment fragment;

    WayListCallback(CYPaymentWayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(List<PaymentWayItem> result) {
        // This sorts the caller's list in place, so payWayAdapter receives it in
        // PriceSortComparator order.
        Collections.sort(result, fragment.new PriceSortComparator());
        fragment.payWayItems = new ArrayList<>();
        for (PaymentWayItem item : result) {
            String title = item.getActivity_describe_title();
            String desc = item.getActivity_describe();
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
                continue;
            }
            // The new items copy only the two text fields, so actAdapter gets just the titles and
            // descriptions.
            PaymentWayItem wayItem = new PaymentWayItem();
            wayItem.setActivity_describe_title(title);
            wayItem.setActivity_describe(desc);
            fragment.payWayItems.add(wayItem);
        }
        // 处理活动标题是否显示
        if (fragment.actButton != null && fragment.payWayItems != null && fragment.payWayItems.size() < 1) {
            fragment.actButton.setVisibility(View.GONE);
        } else {
            fragment.actButton.setVisibility(View.VISIBLE);
        }
        // 设置活动标题列表
        fragment.actAdapter.setItems(fragment.payWayItems);
        fragment.payWayAdapter.setItems(result);
    }

    @Override
    public void onFailed(String message) {
        ToastManager.showToast(fragment.getActivity(), message);
    }

    @Override
    public void onFinish() {
        fragment.loadingDialog.dismiss();
        // Scrolls to 118 dp, converted to pixels for the current screen density.
        fragment.scrollView.smoothScrollTo(0, PlatformUtils.dip2px(fragment.getActivity(), 118.0F));
    }
}
