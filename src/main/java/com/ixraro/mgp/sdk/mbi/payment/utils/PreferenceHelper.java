/*
 * Reads one value from the app's default-named shared preferences file, choosing the typed getter
 * from the runtime type of the supplied default.
 */
package com.ixraro.mgp.sdk.mbi.payment.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	private static String getPrefsName(Context context) {
		// For the package com.example.game this gives com.example.game_preferences, which is the
		// same file Android uses for default shared preferences.
		return context.getPackageName() + "_preferences";
	}

	/**
	 * If the stored value's type differs from the default's type, the SharedPreferences getter
	 * throws ClassCastException.
	 */
	public static Object getPreference(Context context, String key, Object defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		if (defaultValue instanceof String) {
			return sharedPreferences.getString(key, (String) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sharedPreferences.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sharedPreferences.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sharedPreferences.getLong(key, (Long) defaultValue);
		}
		// A null default, or a type with no branch such as Double, comes back unchanged without
		// reading the file.
		return defaultValue;
	}
}
