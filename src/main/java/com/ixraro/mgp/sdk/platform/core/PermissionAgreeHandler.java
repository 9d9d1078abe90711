/*
 * When the user agrees in the permission reminder, this applies the update configuration from the
 * UpdateInfo, then starts the update. The order means the update begins under the applied config.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.permission.PermissionRemindManager;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;

/**
 * 权限提醒 同意 回调
 */
class PermissionAgreeHandler implements PermissionRemindManager.PermissionAgreeClickListener {
    final PlatformImpl own;
    final UpdateInfo updateInfo;

    PermissionAgreeHandler(PlatformImpl own, UpdateInfo updateInfo) {
        this.own = own;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onAgree() {
        own.applyUpdateConfig(updateInfo);
        own.startUpdate(updateInfo);
    }
}
