/*
 * Receives the overlay permission request result: when the library reports all granted or a direct
 * check finds the permission, it records the grant and starts the float window; failures are
 * ignored.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.Manifest;
import android.app.Activity;

import com.ixraro.mgp.sdk.mbi.account.floatwindow.FloatWindowManager;
import com.ixraro.mgp.sdk.permissions.listener.OnPermissionsCallback;

import java.util.List;

final class FloatPermissionCallback  implements OnPermissionsCallback {

    final Activity activity;

    FloatPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(List<String> permissions, boolean isAllAuth) {
        boolean permission = FloatWindowPermissions.hasPermissions(activity, Manifest.permission.SYSTEM_ALERT_WINDOW);
        AccountLog.e("悬浮球权限申请结果,isAllAuth:" + isAllAuth + ",是否拥有悬浮球权限:" + permission);
        if (permission||isAllAuth) {

            // Later requestFloatWindowPermission calls see this flag and start the window without
            // asking again.
            FloatWindowPermissions.permissionGranted=true;
            FloatWindowManager.getInstance().startFloatWindow();
        }
    }

    @Override
    public void onPermissionFail(List<String> permissions, boolean has) {

    }
}
