/*
 * Click handler for the screenshot menu entry; it only shows a toast through the FloatMenuView's
 * activity saying the feature is not open yet.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class ScreenshotNotOpenListener implements View.OnClickListener {
    final FloatMenuView floatView;

    ScreenshotNotOpenListener(FloatMenuView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        ToastManager.showToast(floatView.activity, "截屏功能暂未开放");
    }
}
