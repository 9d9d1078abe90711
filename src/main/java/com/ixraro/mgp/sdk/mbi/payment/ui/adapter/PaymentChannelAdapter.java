/*
 * Backs the cashier's channel list with NewPayCashierItem rows. Each row shows an icon loaded by
 * URL through the shared Volley image loader, the payment name, and a checkbox image reflecting
 * the item's selected flag. setItems copies entries into a final internal list and refreshes the
 * view. getView reuses rows through a holder stored in the row tag and rebinds every field on each
 * call.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.NewPayCashierItem;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.ui.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PaymentChannelAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * This list is final and created once; setItems changes its contents rather than replacing it,
     * so the adapter never holds the caller's list.
     */
    private final List<NewPayCashierItem> items;
    private final Context context;

    public PaymentChannelAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<>();
    }

    public void setItems(List<NewPayCashierItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return items.size();
    }

    /**
     * The return type is narrowed from Object, so callers and getView get a NewPayCashierItem
     * without casting.
     */
    @Override public NewPayCashierItem getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        final NewPayCashierItem item = items.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(
                ResourceUtil.getLayoutId("mgp_sdk_5_0_pay_cashier_item"),
                null
            );
            holder = new ChannelViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(
                ResourceUtil.getIdId("mgp_sdk_5_0_pay_cashier_item_iv_icon")
            );
            holder.nameView = (TextView) convertView.findViewById(
                ResourceUtil.getIdId("mgp_sdk_5_0_pay_cashier_item_tv_payname")
            );
            holder.checkView = (ImageView) convertView.findViewById(
                ResourceUtil.getIdId(
                    "mgp_sdk_5_0_pay_cashier_item_iv_checkbox"
                )
            );
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        // The icon is requested on every bind, recycled rows included, so each row is re-pointed
        // at its current item's URL.
        Volley.getInstance().getImageLoader().get(
            item.getPaymentUrl(),
            ImageLoader.getImageListener(holder.iconView, 0, 0));
        holder.nameView.setText(getItem(position).getPaymentName());
        // Selection is drawn only from the item's flag and the adapter never changes it, so a
        // change in selection shows only after the items' flags change and the adapter is redrawn.
        if (item.isSelected()) {
            holder.checkView.setBackgroundResource(
                ResourceUtil.getDrawableId("mgp_sdk_common_dialog_checkbox_checked"));
        } else {
            holder.checkView.setBackgroundResource(
                ResourceUtil.getDrawableId("mgp_sdk_common_dialog_checkbox_unchecked"));
        }

        return convertView;
    }

    public static class ChannelViewHolder {
        ImageView iconView;
        TextView nameView;
        ImageView checkView;
    }
}
