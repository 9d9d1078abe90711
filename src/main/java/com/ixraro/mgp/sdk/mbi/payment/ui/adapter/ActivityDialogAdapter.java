/*
 * Backs a list of payment ways, showing each one's activity title and description in two text
 * views. Callers replace the whole content through setItems, which copies the given entries into
 * the adapter's own list and triggers a redraw. getView then reuses row views through a holder
 * kept in each row's tag.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityDialogAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<PaymentWayItem> items = null;

    public ActivityDialogAdapter(Context context) {
        items = new ArrayList<PaymentWayItem>();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<PaymentWayItem> items) {
        // Clears and refills the adapter's own list rather than keeping the caller's, so later
        // changes to the argument do not reach the list view; a null argument would throw in
        // addAll.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setItems calls.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        PaymentWayItem item = items.get(position);
        ActivityViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                ResourceUtil.getLayoutId("mgp_sdk_2_0_pay_cashier_act_dialog_item"), null);
            holder = new ActivityViewHolder();
            holder.titleView = (TextView) convertView.findViewById(
                ResourceUtil.getIdId("mgp_sdk_2_0_pay_cashier_act_dialog_item_textView1"));
            holder.describeView = (TextView) convertView.findViewById(
                ResourceUtil.getIdId("mgp_sdk_2_0_pay_cashier_act_dialog_item_textView2"));
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the inflate branch, so the lookups by
            // id are not repeated.
            holder = (ActivityViewHolder) convertView.getTag();
        }
        holder.titleView.setText(item.getActivity_describe_title());
        holder.describeView.setText(item.getActivity_describe());
        return convertView;
    }

    static class ActivityViewHolder {
        TextView titleView;
        TextView describeView;
    }
}
