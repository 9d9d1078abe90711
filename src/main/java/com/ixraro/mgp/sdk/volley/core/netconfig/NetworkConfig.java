/*
 * Reads network settings from the private preferences file MGP_NETWORK_SHARED_NAME. getValue
 * checks the key with hasKey, then reads it with the getter that matches the runtime type of the
 * default, and isCertSwitchOn is a Boolean lookup built on it.
 */
package com.ixraro.mgp.sdk.volley.core.netconfig;

import android.content.Context;
import android.content.SharedPreferences;

public class NetworkConfig {
	/**
	 * 获取配置文件中的 证书校验的开关
	 */
	public static boolean isCertSwitchOn(Context context) {
		return (Boolean) getValue(context, "MGP_NETWORK_CERT_SWITCH", false);
	}

	/**
	 * 获取客户端配置的网络信息
	 */
	public static Object getValue(Context context, String key, Object defVal) {
		SharedPreferences prefs = null;
		prefs = context.getSharedPreferences("MGP_NETWORK_SHARED_NAME", Context.MODE_PRIVATE);
		// A missing key returns defVal unchanged, so isCertSwitchOn stays false until the key is
		// stored. A default of an unlisted type such as Double also falls through to defVal.
		if (hasKey(context, key)) {
			if (defVal instanceof String) {
				return prefs.getString(key, (String) defVal);
			} else if (defVal instanceof Integer) {
				return prefs.getInt(key, (Integer) defVal);
			} else if (defVal instanceof Boolean) {
				return prefs.getBoolean(key, (Boolean) defVal);
			} else if (defVal instanceof Float) {
				return prefs.getFloat(key, (Float) defVal);
			} else if (defVal instanceof Long) {
				return prefs.getLong(key, (Long) defVal);
			}
		}

		return defVal;
	}

	/**
	 * 配置文件中是否含有key值
	 */
	public static boolean hasKey(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("MGP_NETWORK_SHARED_NAME", Context.MODE_PRIVATE);
		return prefs.contains(key);
	}
}
