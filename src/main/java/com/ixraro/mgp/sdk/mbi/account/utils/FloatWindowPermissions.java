/*
 * Starts the float window when the overlay permission is held or was recorded as granted;
 * otherwise shows a dialog whose settings action, through SettingsDialogCallback, calls
 * requestSystemAlertPermission, and that request's result reaches FloatPermissionCallback.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.floatwindow.FloatWindowManager;
import com.ixraro.mgp.sdk.permissions.CYPermissions;

public class FloatWindowPermissions {

    /**
     * Process-wide; set only by FloatPermissionCallback and never reset here, so one grant lets
     * later calls skip the permission check.
     */
    static boolean permissionGranted=false;
    static void requestSystemAlertPermission(Activity activity) {
        CYPermissions.with(activity).permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                .request(new FloatPermissionCallback(activity));
    }


    /**
     * 请求悬浮窗权限
     */
    public static void requestFloatWindowPermission(Activity activity){
        AccountLog.dd("call FloatWindowPermissionsRequest");
        // Either condition is enough to start the window.
        if (hasPermissions(activity,Manifest.permission.SYSTEM_ALERT_WINDOW)||permissionGranted){
            AccountLog.e("应用已授权悬浮球,即将显示");
            FloatWindowManager.getInstance().startFloatWindow();
        }else{
            AccountLog.d("system alert window auth state: false");
            CYPermissions.getInstance().floatPermissionRequestDialog(activity,"需要悬浮窗权限","为了正常使用悬浮窗功能,请点击设置,在应用的权限管理中开启 悬浮窗 权限.","设置","取消",new SettingsDialogCallback(activity));
        }

    }

    public static boolean hasPermissions(Context context, String... permissions) {
        boolean hasPermissions =  CYPermissions.getInstance().isHasPermission(context,permissions);
        return hasPermissions;
    }
}
