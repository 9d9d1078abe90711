/*
 * Reads an integer system property through reflection on android.os.SystemProperties; any failure
 * along the way is logged and gives def.
 */
package com.ixraro.mgp.sdk.permissions.utils;

/**
 * 通过反射读取 android.os.SystemProperties
 */
public class SystemProperties {

	public static int get(String key, int def) {
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			return (Integer) clazz.getMethod("getInt", String.class, int.class).invoke(null, key, def);
		} catch (Throwable e) {
			PermissionLog.d("SystemProperties.get error:" + e.getMessage());
			return def;
		}
	}
}
