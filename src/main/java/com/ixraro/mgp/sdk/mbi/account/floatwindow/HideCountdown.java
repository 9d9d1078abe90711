/*
 * Countdown started by startHideTimer when the icon is shown, running 5000 ms with 1000 ms ticks.
 * In its final two seconds the icon turns transparent, and at the end the icon slides half off the
 * edge.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.content.Context;
import android.os.CountDownTimer;

class HideCountdown extends CountDownTimer {
    final Context context;
    final FloatWindowManager manager;

    HideCountdown(FloatWindowManager manager, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onFinish() {
        manager.slideOutToEdge();
        // Cancels itself after starting the slide.
        manager.hideTimer.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (millisUntilFinished < 2000L) {
            manager.updateIconAsync(context, true);
        }
    }
}
