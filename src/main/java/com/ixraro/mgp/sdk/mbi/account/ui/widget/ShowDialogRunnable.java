/*
 * Runnable that calls loginView.showPrivacyPopup with the activity and dialog fragment captured at
 * construction, so the call can be posted and run later.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

class ShowDialogRunnable implements Runnable {
    final Activity activity;
    final LoginIncludeView loginView;
    final DialogFragment fragment;

    ShowDialogRunnable(LoginIncludeView loginView, Activity activity, DialogFragment fragment) {
        this.loginView = loginView;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        loginView.showPrivacyPopup(activity, fragment);
    }
}
