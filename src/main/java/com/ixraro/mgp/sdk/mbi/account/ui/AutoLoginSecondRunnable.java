/*
 * Wraps the auto-login dialog's finishLogin call in a Runnable, so finishing the login can run as
 * a separate task.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class AutoLoginSecondRunnable implements Runnable {
    final AutoLoginDialogFragment fragment;

    AutoLoginSecondRunnable(AutoLoginDialogFragment autoLoginDialogFragment) {
        this.fragment = autoLoginDialogFragment;
    }

    @Override
    public void run() {
        fragment.finishLogin();
    }
}
