/*
 * Forwards a click on the voucher menu button straight to the open listener's
 * onFloatOpenMyVoucher, with no dialog or state change in between.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatOpenListener;

class VoucherClickListener implements View.OnClickListener {
    final FloatMenuView menu;
    final FloatOpenListener callback;
    VoucherClickListener(FloatMenuView menuView, FloatOpenListener listener) {
        menu = menuView;
        callback = listener;
    }

    @Override
    public void onClick(View view) {
        callback.onFloatOpenMyVoucher();
    }
}
