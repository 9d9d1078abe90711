package com.ixraro.mgp.sdk.mbi.account.ui;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the auto-login logo turning: when a turn ends, the next one is started from the main
 * looper while the dialog is still added and the animation was not cancelled.
 */
class LoadingAnimatorListener implements Animator.AnimatorListener {
    final AutoLoginDialogFragment fragment;
    private boolean cancelled;

    LoadingAnimatorListener(AutoLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (!cancelled && fragment.isAdded() && fragment.loadingAnimator == animation) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled && fragment.isAdded()) {
                        animation.start();
                    }
                }
            });
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
