/*
 * Touch listener that never consumes an event: returning false lets the view's click and other
 * handlers still receive every touch.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.MotionEvent;
import android.view.View;

class FloatTouchListener implements View.OnTouchListener {
    final FloatMenuView floatView;

    FloatTouchListener(FloatMenuView floatView) {
        this.floatView = floatView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {
        return false;
    }
}
