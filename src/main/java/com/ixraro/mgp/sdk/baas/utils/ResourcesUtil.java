package com.ixraro.mgp.sdk.baas.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks up resource ids by name in the application's package.
 */
public class ResourcesUtil {

    private static Resources mResources;

    private static String mPackageName;

    /**
     * Initialises from the given context if init was never called; getIdentifier returns 0 when
     * the name is not found.
     */
    public static int getId(Context context, String name) {
        if (mResources == null || mPackageName == null) {
            init(context);
        }

        return mResources.getIdentifier(name, "id", mPackageName);
    }

    public static int getLayout(Context context, String name) {
        if (mResources == null || mPackageName == null) {
            init(context);
        }

        return mResources.getIdentifier(name, "layout", mPackageName);
    }

    public static int getStyle(Context context, String name) {
        if (mResources == null || mPackageName == null) {
            init(context);
        }

        return mResources.getIdentifier(name, "style", mPackageName);
    }

    public static void init(Context context) {
        // The application context is used so the cache holds no activity; later calls with any
        // context reuse this package and Resources.
        mPackageName = context.getApplicationContext().getPackageName();

        // 获取资源文件Resources的对象
        mResources = context.getApplicationContext().getResources();
    }
}
