/*
 * Click handler that passes the hide action to FloatMenuView.confirmHideButton and does nothing
 * else.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final FloatMenuView floatView;

    HideClickListener(FloatMenuView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        floatView.confirmHideButton();
    }
}
