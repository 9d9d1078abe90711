/*
 * Listener for the slide-out animation. The manager's hidden flag is set only when the animation
 * ends, so it stays false during the 300 ms slide.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.animation.Animation;

class SlideOutEndListener implements Animation.AnimationListener {
    final FloatWindowManager manager;

    SlideOutEndListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        manager.hidden = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
