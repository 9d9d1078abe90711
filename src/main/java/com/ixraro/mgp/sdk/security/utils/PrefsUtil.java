/*
 * Reads and writes typed values in two SharedPreferences files: device id and user id in one, and
 * the request counter and OAID in the other. getPref and putPref pick the typed accessor from the
 * runtime type of the default or value, and writes go through apply when it can be found,
 * otherwise commit.
 */
package com.ixraro.mgp.sdk.security.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

/**
 * Description: SharedPreferences 读写工具<br/>
 */
public class PrefsUtil {

	/**
	 * Stored as a long, so it must be read with a Long default for getPref to call getLong.
	 */
	private static final String NUMBER_KEY = "number";
	private static final String CMBI_EXT_SHARED_NAME = "IXRARO_CMBI_SHARED_NAME";
	private static final String CMBI_EXT_OAID = "CMBI_OAID";
	private static final String MGP_COMMON_SHARED_NAME = "MGP_COMMON_SHARED_NAME";
	private static final String MGP_COMMON_DEVICE_ID = "MGP_COMMON_DEVICE_ID";
	private static final String MGP_COMMON_USER_ID = "MGP_COMMON_USER_ID";

	public static String getDeviceId(Context context) {
		return (String) getPref(context, MGP_COMMON_SHARED_NAME, MGP_COMMON_DEVICE_ID, "");
	}

	/**
	 * This is a read followed by a write with no locking, and the first call returns 0.
	 */
	public static long getAndIncrementNumber(Context context) {
		long number = (long) getPref(context, CMBI_EXT_SHARED_NAME, NUMBER_KEY, 0l);
		putPref(context, CMBI_EXT_SHARED_NAME, NUMBER_KEY, number + 1);
		return number;
	}

	public static String getOaid(Context context) {
		return (String) getPref(context, CMBI_EXT_SHARED_NAME, CMBI_EXT_OAID, "");
	}

	public static String getUserId(Context context) {
		return (String) getPref(context, MGP_COMMON_SHARED_NAME, MGP_COMMON_USER_ID, "");
	}

	/**
	 * Here key names the preferences file and name the entry; a missing entry, or a default of an
	 * unlisted type, returns the default unchanged.
	 */
	private static Object getPref(Context context, String key, String name, Object value) {
		Object result = value;
		SharedPreferences s = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		if (hasPref(context, key, name)) {
			if (value instanceof String) {
				result = s.getString(name, (String) value);
			} else if (value instanceof Integer) {
				result = s.getInt(name, (Integer) value);
			} else if (value instanceof Boolean) {
				result = s.getBoolean(name, (Boolean) value);
			} else if (value instanceof Float) {
				result = s.getFloat(name, (Float) value);
			} else if (value instanceof Long) {
				result = s.getLong(name, (Long) value);
			}
		}

		return result;
	}

	private static void putPref(Context context, String key, String name, Object value) {
		// A null value is stored as an empty string; a value of any unlisted type adds nothing but
		// still applies the editor.
		if (value == null) {
			value = "";
		}

		SharedPreferences s = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = s.edit();

		if (value instanceof String) {
			editor.putString(name, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(name, (Integer) value);
		} else if (value instanceof Float) {
			editor.putFloat(name, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(name, (Long) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(name, (Boolean) value);
		}
		EditorCompat.applyEditor(editor);
	}

	/**
	 * Contains.
	 *
	 * @param context the context
	 * @param key the key
	 * @param name the name
	 * @return true, if successful
	 */
	public static boolean hasPref(Context context, String key, String name) {
		return context.getSharedPreferences(key, Context.MODE_PRIVATE).contains(name);
	}

	/**
	 * 通过反射查找 apply 方法，找不到时退回 commit
	 */
	private static class EditorCompat {
		/**
		 * Looked up once when the class loads; it stays null if Editor has no apply method.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			Method applyMethod = null;
			try {
				Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
				applyMethod = cls.getMethod("apply");
			} catch (NoSuchMethodException unused) {
				// fall through
			}
			return applyMethod;
		}

		public static void applyEditor(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (Exception e) {

			}
			// Reached when apply is missing or its reflective call throws, so the write still
			// happens synchronously.
			editor.commit();
		}
	}
}
