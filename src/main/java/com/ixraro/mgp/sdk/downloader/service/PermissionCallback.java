/*
 * Receives the result of the install-permission request made by DownloadTask.install and opens the
 * installer when that result allows it; a denial is only logged.
 */
package com.ixraro.mgp.sdk.downloader.service;

import com.ixraro.mgp.sdk.downloader.utils.DownloadLog;
import com.ixraro.mgp.sdk.permissions.listener.OnPermissionsCallback;
import com.ixraro.mgp.sdk.permissions.utils.PermissionUtils;

import java.util.List;

class PermissionCallback implements OnPermissionsCallback {

    final DownloadTask task ;

    PermissionCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onPermissionFail(List<String> deniedList, boolean doNotAskAgain) {
        DownloadLog.d("DownloadService->权限申请失败" + (deniedList != null ? deniedList.toString() : "") + ",isForever=" + doNotAskAgain);
    }

    @Override
    public void onPermissionResult(List<String> grantedList, boolean isAllAuth) {
        DownloadLog.d("DownloadService->权限申请成功" + (grantedList != null ? grantedList.toString() : "") + ",isAllAuth=" + isAllAuth);

        boolean hasInstallPermission = PermissionUtils.isHasInstallPermission(task.context);

        // The installer opens if the system now reports the permission, or if the request says
        // every permission was granted; it stops only when both are false.
        if (!hasInstallPermission && !isAllAuth) {
            DownloadLog.d("DownloadService->安装权限申请失败,无法安装");
        } else {
            DownloadLog.d("DownloadService->安装权限申请通过,执行安装操作");
            task.openInstaller();
        }
    }
}
