/*
 * A permission dialog that adds nothing to CYPermissinsDialog: same layout, buttons and
 * non-cancelable behaviour.
 */
package com.ixraro.mgp.sdk.permissions.mock;

import android.app.Activity;

import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

/**
 * Mock版本SDK使用的权限对话框
 */
public class MockPermissionDialog extends CYPermissinsDialog {

	public MockPermissionDialog(Activity activity) {
		super(activity);
	}
}
