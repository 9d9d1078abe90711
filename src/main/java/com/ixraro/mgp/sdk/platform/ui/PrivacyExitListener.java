/*
 * Handles the plain dialog's exit button by asking the lifecycle manager to exit the app and then
 * ending the process with System.exit(0).
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

class PrivacyExitListener implements View.OnClickListener {

    final PlainPrivacyDialog dialog;

    PrivacyExitListener(PlainPrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        ActivityLifeCycleManager.getInstance().exitApp();
        System.exit(0);
    }
}
