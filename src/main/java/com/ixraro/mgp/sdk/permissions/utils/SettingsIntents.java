/*
 * Builds the intent for the app's details screen in system settings, addressed by a package URI of
 * the calling package, and can start it.
 */
package com.ixraro.mgp.sdk.permissions.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 应用详情（权限管理）设置界面
 */
public class SettingsIntents {

	public static Intent settingsIntent(Context context) {
		return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", context.getPackageName(), null));
	}

	public static void startSettings(Context context, boolean newTask) {
		Intent intent = settingsIntent(context);
		if (newTask) {
			// Needed when context is not an Activity, since starting an activity from such a
			// context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
