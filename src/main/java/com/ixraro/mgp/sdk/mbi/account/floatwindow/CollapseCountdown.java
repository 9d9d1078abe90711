/*
 * Countdown that folds an open float menu back and then tucks the icon into the screen edge.
 * FloatWindowManager.startCollapseTimer runs it for 10000 ms with 1000 ms ticks once an expand
 * animation ends.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.content.Context;
import android.os.CountDownTimer;

class CollapseCountdown extends CountDownTimer {
    final Context context;
    final FloatWindowManager manager;

    CollapseCountdown(FloatWindowManager manager, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onFinish() {
        // Slides the icon half off its edge, then cancels this same timer.
        manager.slideOutToEdge();
        manager.collapseTimer.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Once fewer than 5000 ms remain, a still-open menu is spun and collapsed; collapseToEdge
        // clears expanded, so later ticks skip this unless the menu opens again.
        if (millisUntilFinished < 5000L) {
            if (manager.expanded) {
                manager.spinIcon();
                manager.collapseToEdge();
            }
        }
        if (millisUntilFinished < 2000L) {
            // Under 2000 ms left, the icon switches to its transparent image, posted to the main
            // thread.
            manager.updateIconAsync(context, true);
        }
    }
}
