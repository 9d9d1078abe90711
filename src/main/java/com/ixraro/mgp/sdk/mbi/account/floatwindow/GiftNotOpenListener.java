/*
 * Click handler for the gift menu entry; it only shows a toast through the FloatMenuView's
 * activity saying gifts are not open yet.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class GiftNotOpenListener implements View.OnClickListener {
    final FloatMenuView floatView;

    GiftNotOpenListener(FloatMenuView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        ToastManager.showToast(floatView.activity, "礼包功能暂未开放");
    }
}
