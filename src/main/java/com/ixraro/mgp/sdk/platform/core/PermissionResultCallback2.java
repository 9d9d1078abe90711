/*
 * Handles the return from the permission settings screen and reports to a ChannelHandle. Coming
 * back from settings with every requested permission granted gives permissionSuccess with the full
 * requested list; otherwise the shared pending list is pruned of permissions granted meanwhile and
 * permissionFailed gets what remains. Not returning from settings reports permissionCancel with
 * the pending list.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.app.Activity;

import com.ixraro.mgp.sdk.permissions.CYPermissions;
import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.util.ArrayList;
import java.util.List;

class PermissionResultCallback2 implements OnSettingsCallback {
    final PluginDispatcher dispatcher;
    final Activity activity;
    final String[] permissions;
    final ChannelHandle handle;
    /**
     * Shared with the caller: onResult removes entries from this list in place.
     */
    final List pendingPermissions;

    PermissionResultCallback2(PluginDispatcher dispatcher, Activity activity, String[] permissions, ChannelHandle handle, List pendingPermissions) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.permissions = permissions;
        this.handle = handle;
        this.pendingPermissions = pendingPermissions;
    }

    public void onResult(boolean returnedFromSettings) {
        if (returnedFromSettings) {
            if (CYPermissions.getInstance().isHasPermission(this.activity, this.permissions)) {
                PlatformLog.dd("设置全部授权成功！！");
                // The list's toString yields the bracketed, comma-separated form, such as [a, b],
                // used as the success payload.
                ArrayList grantedList = new ArrayList();
                String[] requested = this.permissions;
                int count = requested.length;

                for(int index = 0; index < count; ++index) {
                    String permission = requested[index];
                    grantedList.add(permission);
                }

                this.handle.permissionSuccess(true, grantedList.toString());
            } else {
                PlatformLog.dd("还没有获取到权限或者部分权限未授予！！");
                List pending = this.pendingPermissions;
                if (pending != null && pending.size() > 0) {
                    // Drop the permissions that have been granted in the meantime
                    for(int index = 0; index < this.pendingPermissions.size(); ++index) {
                        String grantedPermission = CYPermissions.getInstance().isHasPermission(this.activity, ((String)this.pendingPermissions.get(index)).trim()) ? ((String)this.pendingPermissions.get(index)).trim() : null;
                        if (grantedPermission != null) {
                            // After a removal the next entry shifts into the current index, so the
                            // index steps back once; with pending [A, B, C] and B granted, index 1
                            // removes B and the next check is C at index 1. Entries are trimmed
                            // before checking and removing.
                            if (this.pendingPermissions.remove(((String)this.pendingPermissions.get(index)).trim())) {
                                --index;
                            }
                        }
                    }
                }

                this.handle.permissionFailed(true, this.pendingPermissions.toString());
            }
        } else {
            PlatformLog.dd("取消");
            this.handle.permissionCancel(this.pendingPermissions.toString());
        }

    }
}
