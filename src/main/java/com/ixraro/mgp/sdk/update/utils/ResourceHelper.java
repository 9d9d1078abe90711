/*
 * Resolves resource ids by name and type with Resources.getIdentifier against the application's
 * package, so layouts, ids, strings and styles are found without R fields.
 */
package com.ixraro.mgp.sdk.update.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 按名称查找应用包中的资源id，未找到时为0
 */
public class ResourceHelper {

	private static String packageName;
	private static Resources resources;

	/**
	 * Must run before any lookup. Until then both static fields are null, and every lookup method
	 * throws NullPointerException.
	 */
	public static void init(Context context) {
		packageName = context.getApplicationContext().getPackageName();
		resources = context.getApplicationContext().getResources();
	}

	public static int styleId(String name) {
		return resources.getIdentifier(name, "style", packageName);
	}

	public static int layoutId(String name) {
		return resources.getIdentifier(name, "layout", packageName);
	}

	public static int idId(String name) {
		return resources.getIdentifier(name, "id", packageName);
	}

	public static int stringId(String name) {
		return resources.getIdentifier(name, "string", packageName);
	}
}
