/*
 * Backs a voucher list, showing each voucher's value with a yuan suffix, its batch name, its
 * description, and a checkbox mirroring its checked flag. Unlike the other adapters here, it keeps
 * the list passed to its constructor as is, so its content is whatever that list holds when the
 * view is next drawn. Disabled vouchers are greyed out with a tip icon shown. Enabled ones use
 * black text and a red or gray tip, depending on isAboutTo.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.VouchersItem;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;

import java.util.List;

public class VoucherAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<VouchersItem> vouchers = null;

    public VoucherAdapter(Context context, List<VouchersItem> vouchers) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stores the reference without copying, so changes the caller makes to this list appear
        // after notifyDataSetChanged; a null list would make getCount throw.
        this.vouchers = vouchers;
    }

    @Override public int getCount() {
        return vouchers.size();
    }

    @Override public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        VoucherViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_pay_vouchers_item")
                , null);
            holder = new VoucherViewHolder();
            holder.amountView =
                (TextView) convertView.findViewById(ResourceUtil.getIdId("mgp_pay_vouchers_item_amount"));
            holder.checkBox =
                (CheckBox) convertView.findViewById(ResourceUtil.getIdId("mgp_pay_vouchers_item_cb"));
            holder.nameView =
                (TextView) convertView.findViewById(ResourceUtil.getIdId("mgp_pay_vouchers_item_name"));
            holder.tipTextView = (TextView) convertView.findViewById(ResourceUtil.getIdId(
                "mgp_pay_vouchers_item_tip_tv"));
            holder.tipImageView = (ImageView) convertView.findViewById(ResourceUtil.getIdId(
                "mgp_pay_vouchers_item_tip_im"));
            convertView.setTag(holder);
        } else {
            holder = (VoucherViewHolder) convertView.getTag();
        }
        // Concatenates the value with the 元 character; for example, a value of 10 shows as 10元.
        holder.amountView.setText(vouchers.get(position).getValue() + "元");
        holder.nameView.setText(vouchers.get(position).getBatchName());
        holder.tipTextView.setText(vouchers.get(position).getDescription());

        // Every colour and the icon visibility are set in both branches, because a recycled row
        // may still carry the styling of a voucher in the other state.
        if (!vouchers.get(position).isEnabled()) {
            holder.tipImageView.setVisibility(View.VISIBLE);
            holder.tipTextView.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(
                "mgp_sdk_2_0_c12")));
            holder.nameView.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(
                "mgp_sdk_2_0_c12")));
            holder.amountView.setTextColor(this.context.getResources().getColor(ResourceUtil.getColorId(
                "mgp_sdk_2_0_c12")));
        } else {
            holder.tipImageView.setVisibility(View.GONE);
            // Among enabled vouchers only the tip text switches colour: mgp_red when isAboutTo is
            // true and mgp_gray otherwise.
            holder.tipTextView.setTextColor(vouchers.get(position).isAboutTo() ?
                this.context.getResources().getColor(ResourceUtil.getColorId("mgp_red")) :
                this.context.getResources().getColor(ResourceUtil.getColorId("mgp_gray")));
            holder.nameView.setTextColor(this.context.getResources().getColor(ResourceUtil.getColorId(
                "mgp_black")));
            holder.amountView.setTextColor(this.context.getResources().getColor(ResourceUtil.getColorId(
                "mgp_black")));
        }

        // The checked state is always written from the item, since a recycled row's checkbox keeps
        // whatever state it last showed.
        if (vouchers.get(position).isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }

    static class VoucherViewHolder {
        TextView amountView;
        CheckBox checkBox;
        TextView nameView;
        TextView tipTextView;
        ImageView tipImageView;
    }
}
