/*
 * Handles the overlay-permission prompt: choosing settings starts the system overlay permission
 * request for the stored activity, while cancelling does nothing.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.app.Activity;

import com.ixraro.mgp.sdk.permissions.listener.OnDialogCallback;

final class SettingsDialogCallback implements OnDialogCallback {
    final  Activity activity;

    SettingsDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void goSettings() {
        AccountLog.d("call goSettings");
        FloatWindowPermissions.requestSystemAlertPermission(activity);
    }

    @Override
    public void onCancel() {

    }
}
