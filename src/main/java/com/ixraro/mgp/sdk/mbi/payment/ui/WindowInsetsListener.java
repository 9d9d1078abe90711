/*
 * Applies the notch layout to CYPaymentWayFragment's scroll view whenever window insets are
 * dispatched. It logs the insets, or notes that they are null, and returns the same insets object
 * it received.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.view.View;
import android.view.WindowInsets;

import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

    final CYPaymentWayFragment fragment;

    WindowInsetsListener(CYPaymentWayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        PlatformLog.e("PlatformGame", "异形屏->支付页面:" + ((insets == null) ? "对象为空" : insets));
        NotchUtil.setNotchScreenLayout(fragment.getContext(), fragment.scrollView, insets);
        return insets;
    }
}
