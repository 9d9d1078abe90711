/*
 * Handles taps in the voucher list of CYPaymentVoucherFragment. Selecting an enabled voucher
 * unchecks every other voucher, and newAmount and voucherCode are kept in step with the choice.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ixraro.mgp.sdk.mbi.payment.bean.VouchersItem;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class VoucherItemClickListener implements AdapterView.OnItemClickListener {

    final CYPaymentVoucherFragment fragment;

    VoucherItemClickListener(CYPaymentVoucherFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.vouchers == null) {
            Logger2.error("mList null");
            return;
        }

        //可用的
        if (fragment.vouchers.get(position).isEnabled()) {
            //为true代表已经选过了
            if (fragment.vouchers.get(position).isChecked()) {
                // Tapping the enabled voucher that is already checked clears the choice: amount
                // and code become empty strings and the callback hears of it at once.
                fragment.vouchers.get(position).setChecked(false);
                fragment.newAmount = "";
                fragment.voucherCode = "";
                if (fragment.callback != null) {
                    fragment.callback.onVoucherSelected(fragment.newAmount, fragment.voucherCode);
                }
            } else {
                // Example: with A checked and B enabled, tapping B unchecks A and checks B.
                // newAmount becomes B's value as text and voucherCode becomes B's code; no
                // callback is made on this path.
                for (VouchersItem voucherItem : fragment.vouchers) {
                    //无论将那张设为选中，其他的设为非选中
                    voucherItem.setChecked(false);
                }
                //选择当前那一张
                fragment.vouchers.get(position).setChecked(true);
                fragment.newAmount = fragment.vouchers.get(position).getValue() + "";
                fragment.voucherCode = fragment.vouchers.get(position).getCode();
            }
        }
        //不可用的
        else {
            //为true代表已经选择了   点击代表取消
            if (fragment.vouchers.get(position).isChecked()) {
                fragment.vouchers.get(position).setChecked(false);
                // Unchecking a disabled voucher sets voucherCode to "UNLOCK" rather than an empty
                // string, and no callback is made.
                fragment.voucherCode = "UNLOCK";
                fragment.newAmount = "";
            }
            //未选择的不可用代金券，提示不能选择
            else {
                // A disabled voucher that is not checked cannot be picked; only a toast is shown.
                ToastManager.showToast(fragment.getActivity(), fragment.getString(ResourceUtil
                        .getStringId("mgp_payment_vouchers_change_effective")));
            }
        }
        // This runs on every path after the null check, so the list always redraws its check
        // marks.
        fragment.voucherAdapter.notifyDataSetChanged();
    }
}
