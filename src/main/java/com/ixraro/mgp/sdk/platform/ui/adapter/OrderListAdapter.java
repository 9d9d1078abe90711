/*
 * List adapter for the pay history. Each order renders as one plain TextView line built from date,
 * goods name, quantity, price and status message. The given list is kept as passed, not copied.
 */
package com.ixraro.mgp.sdk.platform.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.ui.entity.OrderItem;

import java.util.List;

/**
 * One row of text per order of the pay history: date, goods, price and status.
 */
public class OrderListAdapter extends BaseAdapter {

    private final Context context;
    private final List<OrderItem> items;

    public OrderListAdapter(Context context, List<OrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row's place, not the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; any other view is replaced by a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp in pixels, truncated: a density of 2.0 gives 24, and 2.625 gives 31.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        OrderItem item = items.get(position);
        // Example layout: the date, two spaces, the goods name, " x" and the quantity, two spaces,
        // the price, two spaces, the status message.
        row.setText(item.getCreate_date() + "  " + item.getGoods_name() + " x" + item.getGoods_number()
                + "  " + item.getGoods_price() + "  " + item.getOrder_status_msg());
        return row;
    }
}
