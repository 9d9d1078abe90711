/*
 * Handles the pay-way list response: it sorts the ways, turns each into a cashier item for the
 * fragment's adapter, toasts the message on failure, and dismisses the fragment's loading dialog
 * in onFinish.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.bean.NewPayCashierItem;
import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PaymentWayCallback implements PaymentNetworkClient.PaymentCallback<List<PaymentWayItem>> {
    final CyNewPayCashierFragment fragment;

    PaymentWayCallback(CyNewPayCashierFragment fragment) {this.fragment = fragment;}

    @Override
    public void onSuccess(List<PaymentWayItem> data) {
        // Sorts the caller's list in place, so SortComparator decides which way lands first and is
        // preselected; a null list would throw here.
        Collections.sort(data, new CyNewPayCashierFragment.SortComparator());

        // The first pay way after sorting is selected by default
        List<NewPayCashierItem> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            NewPayCashierItem item = new NewPayCashierItem();
            item.setPaymentId(data.get(i).getPayment_id());
            item.setPaymentName(data.get(i).getPayment_name());
            item.setPaymentUrl(data.get(i).getPayment_url());
            item.setSort(data.get(i).getSort());
            // With an empty response the adapter is simply cleared and no way is selected.
            item.setSelected(i == 0);
            items.add(item);
        }
        fragment.adapter.setItems(items);
    }

    @Override
    public void onFailed(String msg) {
        ToastManager.showToast(fragment.activity, msg);
    }

    @Override
    public void onFinish() {
        fragment.loadingDialog.dismiss();
    }
}
