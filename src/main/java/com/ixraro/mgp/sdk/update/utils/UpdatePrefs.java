/*
 * Reads and writes four update values in the private preferences file cy_update_prefs, opening it
 * on each call. Strings default to empty and flags to false when never set.
 */
package com.ixraro.mgp.sdk.update.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 更新信息的本地存储
 */
public class UpdatePrefs {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("cy_update_prefs", Context.MODE_PRIVATE);
	}

	public static String getAppNewVersion(Context context) {
		return prefs(context).getString("app_new_version", "");
	}

	public static void setAppNewVersion(Context context, String version) {
		// apply writes to disk asynchronously: reads in this process see the value at once, but it
		// may not be saved if the process dies right away.
		prefs(context).edit().putString("app_new_version", version).apply();
	}

	public static String getDownloadUrl(Context context) {
		return prefs(context).getString("download_url", "");
	}

	public static void setDownloadUrl(Context context, String url) {
		prefs(context).edit().putString("download_url", url).apply();
	}

	public static boolean isNewVersionInstalled(Context context) {
		return prefs(context).getBoolean("new_version_installed", false);
	}

	public static void setNewVersionInstalled(Context context, boolean installed) {
		prefs(context).edit().putBoolean("new_version_installed", installed).apply();
	}

	public static boolean isUpdateCanceled(Context context) {
		return prefs(context).getBoolean("update_canceled", false);
	}

	public static void setUpdateCanceled(Context context, boolean canceled) {
		prefs(context).edit().putBoolean("update_canceled", canceled).apply();
	}
}
