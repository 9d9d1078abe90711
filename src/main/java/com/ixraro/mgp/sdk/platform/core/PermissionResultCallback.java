/*
 * Receives the outcome of a permission request started by PluginDispatcher.permissionReRequest and
 * reports it to a ChannelHandle. The report is a bracketed, comma-separated list string. A denial
 * that may be retried goes to the dispatcher's settings dialog, using the four prompt texts
 * captured at construction. Other outcomes go straight to the handle.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.permissions.listener.OnPermissionsCallback;

import java.util.ArrayList;
import java.util.List;

class PermissionResultCallback implements OnPermissionsCallback {
    final PluginDispatcher dispatcher;
    final String[] permissions;
    final ChannelHandle handle;
    final String titleText;
    final String messageText;
    final String settingsText;
    final String cancelText;

    PermissionResultCallback(PluginDispatcher dispatcher, String[] permissions, ChannelHandle handle, String titleText, String messageText, String settingsText, String cancelText) {
        this.dispatcher = dispatcher;
        this.permissions = permissions;
        this.handle = handle;
        this.titleText = titleText;
        this.messageText = messageText;
        this.settingsText = settingsText;
        this.cancelText = cancelText;
    }

    @Override
    public void onPermissionFail(List<String> deniedPermissions, boolean canRetry) {
        // If the dialog cannot be shown, the handle is told the permissions were denied.
        if (canRetry) {
            try {
                // Reads the dispatcher's activity field when the callback fires; that field is set
                // only by the dispatcher's onCreate.
                dispatcher.showPermissionSettingsDialog(dispatcher.activity, handle, titleText, messageText,settingsText, cancelText,  deniedPermissions, permissions);
            } catch (Exception e) {
                handle.permissionFailed(canRetry, deniedPermissions.toString());
            }
        } else {
            handle.permissionFailed(false, deniedPermissions.toString());
        }
    }

    @Override
    public void onPermissionResult(List<String> deniedPermissions, boolean allGranted) {
        if (allGranted) {
            List<String> grantedList = new ArrayList<String>();
            for (String permission : permissions) {
                grantedList.add(permission);
            }
            // When all are granted, the handle gets the originally requested array and the denied
            // list is ignored. For example, {"a","b"} becomes "[a, b]".
            handle.permissionSuccess(allGranted, grantedList.toString());
        } else {
            // When not all were granted, the result still goes through permissionSuccess, with
            // false as the flag and the denied names as the string.
            handle.permissionSuccess(allGranted, deniedPermissions.toString());
        }
    }
}
