/*
 * Checks permission state. getNoAuthPermissions filters a list through isGranted. isGranted checks
 * the install-unknown-apps and overlay permissions through their own system calls and every other
 * permission through checkSelfPermission. checkPermissions compares a list with the permissions
 * the manifest requests.
 */
package com.ixraro.mgp.sdk.permissions.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限工具类
 */
public class PermissionUtils {

	/**
	 * 清单文件中声明的权限，读取失败时为 null
	 */
	public static List<String> getManifestPermissions(Context context) {
		try {
			String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions;
			// A package that declares no permissions gives null, like a failed lookup; otherwise
			// the result is a mutable ArrayList.
			return requested == null ? null : new ArrayList<>(Arrays.asList(requested));
		} catch (PackageManager.NameNotFoundException e) {
			PermissionLog.d("getManifestPermissions error:" + e.getMessage());
			return null;
		}
	}

	/**
	 * 未授予的权限；6.0 以下安装时即授予，返回 null
	 */
	public static ArrayList<String> getNoAuthPermissions(Context context, List<String> permissions) {
		// Returning early below Android 6.0 also keeps the API 23 calls in isGranted from running
		// there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return null;
		}
		ArrayList<String> noAuth = new ArrayList<>();
		// The input's order and duplicates are kept.
		for (String permission : permissions) {
			if (!isGranted(context, permission)) {
				noAuth.add(permission);
			}
		}
		return noAuth;
	}

	static boolean isGranted(Context context, String permission) {
		if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
			return isHasInstallPermission(context);
		}
		if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
			return Settings.canDrawOverlays(context);
		}
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 请求的权限必须在清单文件中声明
	 */
	public static void checkPermissions(Activity activity, List<String> permissions) {
		List<String> manifest = getManifestPermissions(activity);
		for (String permission : permissions) {
			// The first undeclared permission throws. An unreadable manifest makes any non-empty
			// list throw, while an empty list never throws.
			if (manifest == null || !manifest.contains(permission)) {
				throw new IllegalStateException(permission + " is not declared in the manifest");
			}
		}
	}

	public static boolean isHasInstallPermission(Context context) {
		// Below Android 8.0 this check reports granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return context.getPackageManager().canRequestPackageInstalls();
		}
		return true;
	}
}
