/*
 * Backs a list of payment ways, drawing each row as an activity icon and a payment icon, both
 * fetched by URL through the shared Volley image loader. setItems first drops the two WeChat pay
 * ids when the installed app reports a supported API level below the fixed threshold. It then
 * copies the remaining entries into the adapter's own list and refreshes.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.ui.ImageLoader;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class PayWayAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<PaymentWayItem> items = null;

    public PayWayAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<PaymentWayItem>();
    }

    public void setItems(List<PaymentWayItem> items) {
        // Drop WeChat pay ways when the installed WeChat does not support payment
        for (int i = 0; i < items.size(); i++) {
            // The support check runs only for ids p00004 and p00011, because the || group is
            // evaluated first and the && short-circuits for other ids; a new WXAPI is created for
            // each matching entry.
            if ((items.get(i).getPayment_id().equals("p00004") ||
                items.get(i).getPayment_id().equals("p00011")) &&
                WXAPIFactory.createWXAPI(context, null).getWXAppSupportAPI() < 570425345) {
                // This removes from the list the caller passed in, so the caller's list is changed
                // too. Stepping i back keeps the element that slid into slot i from being skipped.
                // For example, with ids p00004, p00011, p00001 and a failing check, the first two
                // are removed and i returns to 0 each time.
                items.remove(i);
                i--;
            }
        }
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
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        PaymentWayItem item = items.get(position);
        PayWayViewHolder holder;
        if (convertView == null) {
            convertView =
                inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_pay_cashier_payway_item"),
                    null);
            holder = new PayWayViewHolder();
            holder.activityIconView =
                (ImageView) convertView.findViewById(ResourceUtil.getIdId("mgp_pay_cashier_payway_iv1"));
            holder.paymentIconView =
                (ImageView) convertView.findViewById(ResourceUtil.getIdId("mgp_pay_cashier_payway_iv2"));
            convertView.setTag(holder);
        } else {
            holder = (PayWayViewHolder) convertView.getTag();
        }
        Volley.getInstance()
            .getImageLoader()
            .get(item.getActivity_url(), ImageLoader.getImageListener(holder.activityIconView, 0, 0));
        Volley.getInstance()
            .getImageLoader()
            .get(item.getPayment_url(), ImageLoader.getImageListener(holder.paymentIconView, 0, 0));
        return convertView;
    }

    static class PayWayViewHolder {
        ImageView activityIconView;
        ImageView paymentIconView;
    }
}
