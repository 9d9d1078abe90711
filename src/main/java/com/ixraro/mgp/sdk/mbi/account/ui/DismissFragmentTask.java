/*
 * Runnable that closes the activity's loading dialog and clears loadingShown, but only when the
 * flag is set and the dialog exists and is visible.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class DismissFragmentTask implements Runnable {
    final AccountActivity activity;

    DismissFragmentTask(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingShown && activity.loadingDialog != null && activity.loadingDialog.isVisible()) {
            // Allowing state loss avoids an exception once the activity's state has been saved.
            activity.loadingDialog.dismissAllowingStateLoss();
            activity.loadingShown = false;
        }
    }
}
