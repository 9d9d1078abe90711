/*
 * Handles the confirm button of the settings prompt. After dismissing and clearing the shared
 * dialog, it adds a SettingsFragment to the kept activity. That fragment opens the app settings
 * and later calls onResult(true) on return, or onResult(false) if settings cannot start.
 */
package com.ixraro.mgp.sdk.permissions;

import android.app.Activity;

import com.ixraro.mgp.sdk.permissions.settings.SettingsFragment;
import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

/**
 * 同意的时候设置监听
 * 
 */
class SettingsClickListener implements CYPermissinsDialog.onSettingsOnclickListener {
	final OnSettingsCallback callback;
	final Activity activity;
	final CYPermissions permissions;

	SettingsClickListener(CYPermissions permissions, Activity activity, OnSettingsCallback callback) {
		this.permissions = permissions;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onSettingsClick() {
		if (permissions.permissionDialog != null) {
			permissions.permissionDialog.dismiss();
			permissions.permissionDialog = null;
		}
		SettingsFragment.newInstance().launch(activity, callback);
	}

}
