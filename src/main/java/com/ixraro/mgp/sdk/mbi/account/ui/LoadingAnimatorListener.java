package com.ixraro.mgp.sdk.mbi.account.ui;

import android.animation.Animator;

/**
 * Keeps the auto-login logo turning: each turn starts the next one until the animation is
 * cancelled.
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
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && fragment.loadingAnimator == animation) {
            animation.start();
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
