/*
 * Handles the response to one pay history page request by writing straight into PayHistoryDialog's
 * fields. On success it parses a JSON array into an OrderList, replaces or appends rows, advances
 * pageIndex and ends the list's loading states. On failure it shows either the net-error view or a
 * toast.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.ui.entity.OrderList;
import com.ixraro.mgp.sdk.platform.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import org.json.JSONArray;

class OrderRequestListener implements OnRequestListener<String> {

    final PayHistoryDialog dialog;

    /**
     * True for a pull-down or retry refresh, which forces page 1 and ends the drop-down indicator.
     */
    final boolean refreshing;

    OrderRequestListener(PayHistoryDialog dialog, boolean refreshing) {
        this.dialog = dialog;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(String content) {
        // Cleared first, so requestOrderList accepts the next call whatever happens below.
        dialog.requesting = false;
        WaitingDialog.DismissWaitingDialog(dialog.waitingDialog);
        try {
            dialog.listView.setVisibility(View.VISIBLE);
            dialog.lineView.setVisibility(View.VISIBLE);
            dialog.netErrorView.setVisibility(View.GONE);
            dialog.emptyLayout.setVisibility(View.GONE);

            OrderList list = OrderList.toJson(new JSONArray(content));
            if (list != null) {
                if (dialog.orderItems != null) {
                    if (refreshing) {
                        dialog.pageIndex = 1;
                    }
                    // Page 1 replaces the rows. For example, a refresh arriving with pageIndex 3
                    // resets it to 1, clears the rows, adds the new ones, and leaves pageIndex at
                    // 2.
                    if (dialog.pageIndex == 1) {
                        dialog.orderItems.clear();
                    }
                    dialog.orderItems.addAll(list.getData());
                    dialog.adapter.notifyDataSetChanged();
                    dialog.pageIndex++;
                    if (refreshing) {
                        dialog.listView.onDropDownComplete();
                    }
                    dialog.listView.onBottomComplete(list.getData());
                    // The no-more-data toast appears only for a load-more that returned no rows
                    // while other rows are already shown.
                    if (list.getData().isEmpty() && !refreshing && !dialog.orderItems.isEmpty()) {
                        ToastManager.showToast(dialog.getContext(), dialog.getContext().
                                getString(ResourcesUtil.getString("mgp_feedback_refresh_nodata_text")));
                    }

                } else {
                    PlatformLog.e("请求充值记录 mData 为空");
                }
            } else {
                PlatformLog.e("请求充值记录结果为空");
                if (refreshing) {
                    dialog.listView.onDropDownComplete();
                }
                dialog.listView.onBottomComplete(null);
            }

            // An empty row list after a success, including a null parse result, swaps the empty
            // view in for the list.
            if (dialog.orderItems.isEmpty()) {
                dialog.listView.setVisibility(View.GONE);
                dialog.lineView.setVisibility(View.GONE);
                dialog.emptyLayout.setVisibility(View.VISIBLE);
                dialog.netErrorView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            PlatformLog.e(e);
            // Parse or view errors go through the failure path, which resets the same flag and
            // dialog.
            onFailed(e.getMessage());
        }
    }

    @Override
    public void onFailed(String msg) {
        dialog.requesting = false;
        WaitingDialog.DismissWaitingDialog(dialog.waitingDialog);
        // With nothing loaded, the net-error view replaces the list; otherwise the rows stay and
        // only a toast is shown.
        if (dialog.orderItems.isEmpty()) {
            dialog.listView.setVisibility(View.GONE);
            dialog.emptyLayout.setVisibility(View.GONE);
            dialog.netErrorView.setVisibility(View.VISIBLE);
        } else {
            ToastManager.showToast(dialog.getContext(), dialog.getContext()
                    .getString(ResourcesUtil.getString("mgp_net_error_hint")));
        }
        if (refreshing) {
            dialog.listView.onDropDownComplete();
        }
        // Restores the footer button's default text after a failed load.
        dialog.listView.setFooterBtnText(ResourcesUtil.getString("mgp_drop_down_list_footer_default_text"));
    }

    @Override
    public void onFinish() { }
}
