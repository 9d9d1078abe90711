/*
 * Listener for the shrink animation started by FloatWindowManager.collapseToEdge. When the
 * animation ends it hides the menu window and its inner layout and clears any animation left on
 * the rotating icon.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;
import android.view.animation.Animation;

class CollapseEndListener implements Animation.AnimationListener {
    final FloatWindowManager manager;

    CollapseEndListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility changes only after the animation, so the shrink stays on screen while it
        // plays.
        manager.floatView.getFloatWindowMenu().setVisibility(View.GONE);
        manager.floatView.getFXMLLayout().setVisibility(View.GONE);
        manager.rotateIcon.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
