/*
 * Decides whether permissions are usable by first checking that the app manifest declares them and
 * then asking CYPermissions. A failed manifest check returns false without consulting
 * CYPermissions.
 */
package com.ixraro.mgp.sdk.platform.permission;

import android.content.Context;

import com.ixraro.mgp.sdk.permissions.CYPermissions;
import com.ixraro.mgp.sdk.permissions.utils.PermissionUtils;

import java.util.List;

public class PermissionChecker {

    /**
     * 使用cypermission组件判断权限
     *
     * @param context     上下文
     * @param permissions 权限数组
     * @return boolean, true 代表有权限，false 代表无权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        boolean isInManifest = isInManifest(context, permissions);

        if (!isInManifest) {
            return false;
        }

        return CYPermissions.getInstance().isHasPermission(context, permissions);
    }

    /**
     * Passes when at least one requested permission is declared, not all of them. It fails when
     * the manifest list is null or empty or no permissions are given. For example, asking for
     * CAMERA and READ_CONTACTS with only CAMERA declared passes here, leaving the answer to
     * CYPermissions.
     */
    private static boolean isInManifest(Context context, String[] permissions) {

        List<String> manifestPermissions = PermissionUtils.getManifestPermissions(context);

        if (manifestPermissions == null || manifestPermissions.isEmpty()) {
            return false;
        }

        if (permissions == null || permissions.length <= 0) {
            return false;
        }

        for (String permission : permissions) {
            if (manifestPermissions.contains(permission)) {
                return true;
            }
        }

        return false;
    }
}
