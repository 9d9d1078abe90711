/*
 * Click handler for the game-circle menu entry that only shows a toast, through the
 * FloatMenuView's activity, saying the feature is not open yet.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class GameCircleNotOpenListener implements View.OnClickListener {
    final FloatMenuView floatView;

    GameCircleNotOpenListener(FloatMenuView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        ToastManager.showToast(floatView.activity, "游戏圈功能暂未开放");
    }
}
