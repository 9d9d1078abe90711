/*
 * Handles the confirm button of the prompt from floatPermissionRequestDialog. It dismisses and
 * clears the shared dialog, then calls goSettings and leaves opening settings to the callback.
 */
package com.ixraro.mgp.sdk.permissions;

import com.ixraro.mgp.sdk.permissions.listener.OnDialogCallback;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

/**
 * 同意的时候设置监听
 * 
 */
class DialogSettingsListener implements CYPermissinsDialog.onSettingsOnclickListener {
	final OnDialogCallback callback;
	final CYPermissions permissions;

	DialogSettingsListener(CYPermissions permissions, OnDialogCallback callback) {
		this.permissions = permissions;
		this.callback = callback;
	}

	@Override
	public void onSettingsClick() {
		if (permissions.permissionDialog != null) {
			permissions.permissionDialog.dismiss();
			permissions.permissionDialog = null;
		}
		callback.goSettings();
	}

}
