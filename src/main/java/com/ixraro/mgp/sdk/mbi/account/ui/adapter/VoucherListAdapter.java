/*
 * Binds a list of MyVoucher entries to rows of a list view, in one of two styles fixed by mode at
 * construction. Mode 0 shows each row's time text in red and gray colors with the stamp image
 * hidden. Any other mode hides the time text, grays every label and shows a used or expired stamp.
 * getView inflates the row layout only when no view is recycled, caches its child views in a
 * ViewHolder kept as the view's tag, then applies colors and texts from the voucher at that
 * position.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucher;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import java.util.List;

public class VoucherListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Stored as passed in and read on every call, so its current size and contents drive getCount,
     * getItem and getView; a null list makes getCount throw, and an empty one gives no rows.
     */
    private List<MyVoucher> vouchers = null;
    /**
     * 0 selects the active style in getView and any other value the used/expired style; being
     * final, it is the same for every row of one adapter.
     */
    private final int mode;

    /**
     * Holds a row's child views so findViewById runs once, when the row is first inflated, not on
     * each rebind.
     */
    static class ViewHolder {
        TextView name;
        TextView timeTip;
        TextView nameTip;
        TextView amountTip;
        TextView amount;
        TextView time;
        TextView statusText;
        ImageView usedImage;
    }

    public VoucherListAdapter(Context context, List<MyVoucher> vouchers, int mode) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.vouchers = vouchers;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when the list is reordered or changed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the row root's layout params from the XML are not
            // resolved against the list.
            view = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_3_0_fragment_myvoucher_item"), null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvname"));
            holder.timeTip = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvtime_tip"));
            holder.nameTip = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvname_tip"));
            holder.amountTip = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvamount_tip"));
            holder.amount = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvamount"));
            holder.time = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvtime"));
            holder.statusText = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tv01"));
            holder.usedImage = (ImageView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_usedim"));
            // The tag lets a recycled view hand its holder back through the else branch below.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Visibility and colors are set again on every bind rather than once per view, so a
        // recycled row always carries this adapter's style.
        if (mode == 0) {
            holder.time.setVisibility(View.VISIBLE);
            holder.usedImage.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c10")));
            holder.timeTip.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_gray")));
            holder.nameTip.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c10")));
            holder.amountTip.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_gray")));
            holder.amount.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_red")));
            holder.statusText.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_red")));
            // Only mode 0 fills the time text; the other mode hides that view and leaves its text
            // unset.
            holder.time.setText(vouchers.get(position).getAboutToTag());
        } else {
            holder.time.setVisibility(View.GONE);
            holder.usedImage.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));
            holder.timeTip.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));
            holder.nameTip.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));
            holder.amountTip.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));
            holder.amount.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));
            holder.statusText.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));
            // 1 marks a used voucher, anything else an expired one
            if (vouchers.get(position).getDisabledType() == 1) {
                holder.usedImage.setImageResource(ResourcesUtil.getDrawable("mgp_sdk_3_0_voucher_used"));
            } else {
                holder.usedImage.setImageResource(ResourcesUtil.getDrawable("mgp_sdk_3_0_voucher_expired"));
            }
        }
        // These texts are set after the style branch in every mode, replacing whatever a recycled
        // row showed before.
        holder.name.setText(vouchers.get(position).getBatchName());
        holder.timeTip.setText(vouchers.get(position).getDescription());
        holder.nameTip.setText(vouchers.get(position).getExplain());
        holder.amountTip.setText(vouchers.get(position).getValueTag());
        // The value is converted to its string form before display, so setText receives text.
        holder.amount.setText(vouchers.get(position).getValue() + "");
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the list treats no row as clickable or selectable.
        return false;
    }
}
