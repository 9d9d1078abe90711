/*
 * Listener for the grow animation from FloatWindowManager.expandFromEdge. At its end the menu is
 * shown and marked expanded, and the short hide countdown is replaced by the longer collapse
 * countdown.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;
import android.view.animation.Animation;

class ExpandEndListener implements Animation.AnimationListener {
    final FloatWindowManager manager;

    ExpandEndListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        manager.floatView.getFloatWindowMenu().setVisibility(View.VISIBLE);
        manager.floatView.getFXMLLayout().setVisibility(View.VISIBLE);
        manager.expanded = true;
        manager.rotateIcon.clearAnimation();
        // The hide timer is stopped first so it cannot slide the icon out while the menu is open;
        // the 10 s collapse timer then takes over.
        manager.stopHideTimer(manager.context);
        manager.startCollapseTimer(manager.context);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
