/*
 * On click, asks the menu to show the confirmation dialog for the post-bar link, passing the
 * config captured when the menu was inflated.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;

class TiebaClickListener implements View.OnClickListener {
    final FloatMenuView menu;
    final FloatWindowConfig config;
    TiebaClickListener(FloatMenuView menuView, FloatWindowConfig windowConfig) {
        menu = menuView;
        config = windowConfig;
    }

    @Override
    public void onClick(View view) {
        menu.confirmOpenTieba(config);
    }
}
