/*
 * Listener for the slide-in animation. When the animation ends, the manager's hidden flag is
 * cleared, so the icon counts as fully on screen only after the 300 ms.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.animation.Animation;

class SlideInEndListener implements Animation.AnimationListener {
    final FloatWindowManager manager;

    SlideInEndListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        manager.hidden = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
