/*
 * Click handler for the service-centre menu entry. Each click is forwarded to the
 * FloatOpenListener's onFloatOpenServiceCenter; the stored FloatMenuView is not read here.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatOpenListener;

class ServiceCenterClickListener implements View.OnClickListener {
    final FloatMenuView floatView;
    final FloatOpenListener listener;

    ServiceCenterClickListener(FloatMenuView floatView, FloatOpenListener listener) {
        this.floatView = floatView;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onFloatOpenServiceCenter();
    }
}
