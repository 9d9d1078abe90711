/*
 * Thin wrapper that opens one SharedPreferences file at construction and reads or writes long
 * values in it.
 */
package com.ixraro.mgp.sdk.volley.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	private SharedPreferences prefs;

	public PrefsStore(Context context, String name, int mode) {
		prefs = context.getSharedPreferences(name, mode);
	}

	public void putLong(String key, long value) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putLong(key, value);
		// commit writes synchronously, so the value is persisted when putLong returns.
		prefsEditor.commit();
	}

	// 获取数据
	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

}
