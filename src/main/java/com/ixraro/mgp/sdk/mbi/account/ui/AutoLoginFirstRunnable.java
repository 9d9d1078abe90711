/*
 * Wraps the auto-login dialog's cancelLoadingAnimation call in a Runnable, so it can be run as a
 * separate task.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class AutoLoginFirstRunnable implements Runnable {
    final AutoLoginDialogFragment fragment;

    AutoLoginFirstRunnable(AutoLoginDialogFragment autoLoginDialogFragment) {
        this.fragment = autoLoginDialogFragment;
    }

    @Override
    public void run() {
        fragment.cancelLoadingAnimation();
    }
}
