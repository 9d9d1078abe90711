/*
 * Handles the cancel button of the settings prompt from gotoDialogPermissionSettings. It dismisses
 * and clears the shared dialog, then reports onResult(false), since settings were never opened.
 */
package com.ixraro.mgp.sdk.permissions;

import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

/**
 * Cancel按钮监听
 * 
 */
class SettingsCancelListener implements CYPermissinsDialog.onCancelOnclickListener {

	final OnSettingsCallback callback;
	final CYPermissions permissions;

	SettingsCancelListener(CYPermissions permission, OnSettingsCallback callback) {
		permissions = permission;
		this.callback = callback;
	}

	@Override
	public void onCancelClick() {
		if (permissions.permissionDialog != null) {
			permissions.permissionDialog.dismiss();
			permissions.permissionDialog = null;
		}
		callback.onResult(false);
	}

}
