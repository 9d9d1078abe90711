package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;

/**
 * Page that CYPaymentActivity shows over the cashier once a payment has succeeded.
 */
public class PaymentSuccessFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setTextColor(0xFF000000);
        view.setText(ResourceUtil.getStringId("mgp_sdk_5_0_pay_cashier_text_pay_success"));
        // Taps stay on this page instead of reaching the cashier below it.
        view.setClickable(true);
        return view;
    }
}
