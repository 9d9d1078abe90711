/*
 * Receives a page of vouchers for MyVoucherFragment and updates its list, page counter and footer,
 * and chooses which of the list, the empty content and the error view is shown. Only the first
 * element of the result is read. Any exception while applying it, such as one from an empty or
 * null result, is caught and routed to onFailed. Both callbacks clear the fragment's loading flag,
 * which allows the next request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucherData;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.TimeoutProgressDialog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.List;

class MyVoucherRequestListener implements CyNetwork.OnRequestListener<List<MyVoucherData>> {
    final MyVoucherFragment fragment;
    /**
     * True for a pull-to-refresh or the first load, false when loading the next page.
     */
    final boolean refresh;

    MyVoucherRequestListener(MyVoucherFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(List<MyVoucherData> result) {
        fragment.dataLoaded = true;
        fragment.loading = false;
        TimeoutProgressDialog.dismissDialog(fragment.loadingDialog);
        try {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.netErrorView.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.GONE);
            if (result.get(0).getList() != null) {
                if (fragment.vouchers != null) {
                    if (refresh) {
                        // Forcing page 1 makes the next check clear the old items, so the
                        // refreshed page replaces them.
                        fragment.page = 1;
                    }
                    if (fragment.page == 1) {
                        fragment.vouchers.clear();
                    }
                    fragment.vouchers.addAll(result.get(0).getList());
                    fragment.adapter.notifyDataSetChanged();
                    // Example: a refresh appends its items and sets page to 2, so the next bottom
                    // load requests page 2 and appends without clearing.
                    fragment.page++;
                    if (refresh) {
                        fragment.listView.onDropDownComplete();
                    }
                    // On the last page the footer is removed, so no further bottom loads are
                    // offered.
                    if (result.get(0).isLastPage()) {
                        fragment.listView.removeFootView();
                    } else {
                        fragment.listView.onBottomComplete(result.get(0).getList());
                    }
                    // An empty page on a bottom load with items already shown switches the footer
                    // to the no-more text; every other case uses the default text.
                    if (result.get(0).getList().isEmpty()) {
                        if (refresh) {
                            fragment.listView.setFooterBtnText(ResourcesUtil.getString("mgp_drop_down_list_footer_default_text"));
                        } else {
                            if (fragment.vouchers.isEmpty()) {
                                fragment.listView.setFooterBtnText(ResourcesUtil.getString("mgp_drop_down_list_footer_default_text"));
                            } else {
                                fragment.listView.setFooterBtnText(ResourcesUtil.getString("mgp_drop_down_list_footer_no_more_text"));
                            }
                        }
                    } else {
                        fragment.listView.setFooterBtnText(ResourcesUtil.getString("mgp_drop_down_list_footer_default_text"));
                    }

                } else {
                    AccountLog.e("mList is null");
                }
            } else {
                AccountLog.e("result is null");
            }
            // Checked whatever happened above, so an empty outcome swaps the list for the content
            // layout.
            if (fragment.vouchers.isEmpty()) {
                fragment.listView.setVisibility(View.GONE);
                fragment.contentLayout.setVisibility(View.VISIBLE);
                fragment.netErrorView.setVisibility(View.GONE);
                fragment.listView.onBottomComplete(result.get(0).getList());
            }
        } catch (Exception e) {
            AccountLog.e(e);
            onFailed(String.valueOf(e));
        }
    }

    @Override
    public void onFailed(String errMsg) {
        fragment.loading = false;
        AccountLog.e(errMsg);
        TimeoutProgressDialog.dismissDialog(fragment.loadingDialog);
        // With nothing displayed, the error view, whose button retries, replaces the list;
        // otherwise the existing items stay and only a toast reports the failure.
        if (fragment.vouchers.isEmpty()) {
            fragment.listView.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.GONE);
            fragment.netErrorView.setVisibility(View.VISIBLE);
        } else {
            ToastManager.showToast(fragment.getContext(), fragment.getContext().getString(ResourcesUtil.getString("mgp_net_error_hint")));
        }
        // Stops the pull-to-refresh indicator even though no data arrived.
        if (refresh) {
            fragment.listView.onDropDownComplete();
        }
        fragment.listView.setFooterBtnText(ResourcesUtil.getString("mgp_drop_down_list_footer_default_text"));
    }

    @Override
    public void onFinish() {

    }
}
