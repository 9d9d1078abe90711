/*
 * Handles the cancel button of the prompt from floatPermissionRequestDialog. It dismisses the
 * shared dialog and sets the field to null so the next call builds a new one, then calls onCancel.
 */
package com.ixraro.mgp.sdk.permissions;

import com.ixraro.mgp.sdk.permissions.listener.OnDialogCallback;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

/**
 * Cancel按钮监听
 * 
 */
class DialogCancelListener implements CYPermissinsDialog.onCancelOnclickListener {

	final OnDialogCallback callback;
	final CYPermissions permissions;

	DialogCancelListener(CYPermissions permission, OnDialogCallback callback) {
		permissions = permission;
		this.callback = callback;
	}

	@Override
	public void onCancelClick() {
		if (permissions.permissionDialog != null) {
			permissions.permissionDialog.dismiss();
			permissions.permissionDialog = null;
		}
		callback.onCancel();
	}

}
