/*
 * Looks up resource ids by name and type at runtime in the application's package. The package name
 * and Resources are cached in static fields. init fills them, or, failing that, they are filled
 * lazily from the last activity known to ActivityLifeCycleManager. Every getXxxId call goes
 * through getResources2 and getPackageName2.
 */
package com.ixraro.mgp.sdk.mbi.payment.utils;

import android.content.Context;
import android.content.res.Resources;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

public class ResourceUtil {

    private static String packageName;
    private static Resources resources;

    public static void init(Context context) {
        // Only the first call that finds a gap stores values, and later calls with another context
        // keep the cached pair.
        if (packageName == null || resources == null) {
            // The application context is used so the cached objects belong to the application and
            // not to one activity.
            ResourceUtil.packageName = context.getApplicationContext().getPackageName();
            ResourceUtil.resources = context.getApplicationContext().getResources();
        }
    }

    public static int getDimenId(String resourceName) {
        // getIdentifier returns 0 when no resource of that name and type exists, so
        // getDimenId("no_such") gives 0.
        return getResources2().getIdentifier(resourceName, "dimen", getPackageName2());
    }

    public static int getDrawableId(String resourceName) {
        return getResources2().getIdentifier(resourceName, "drawable", getPackageName2());
    }

    public static int getIdId(String resourceName) {
        return getResources2().getIdentifier(resourceName, "id", getPackageName2());
    }

    public static int getLayoutId(String resourceName) {
        return getResources2().getIdentifier(resourceName, "layout", getPackageName2());
    }

    public static int getStringId(String resourceName) {
        return getResources2().getIdentifier(resourceName, "string", getPackageName2());
    }

    public static int getStyleId(String resourceName) {
        return getResources2().getIdentifier(resourceName, "style", getPackageName2());
    }

    // 未初始化时从最近的 Activity 获取
    public static Resources getResources2() {
        if (resources == null) {
            try {
                // If init was never called and this fallback throws, for example because no
                // activity is recorded yet, the error is only logged. null is then returned, and
                // the getXxxId methods would throw NullPointerException.
                resources = ActivityLifeCycleManager.getInstance().getLastActivity().getApplicationContext().getResources();
            } catch (Throwable e) {
                Logger2.debugLog("getResources() error:" + e.getMessage());
            }
        }
        return resources;
    }

    public static int getColorId(String resourceName) {
        return getResources2().getIdentifier(resourceName, "color", getPackageName2());
    }

    public static String getPackageName2() {
        if (packageName == null) {
            try {
                packageName = ActivityLifeCycleManager.getInstance().getLastActivity().getApplicationContext().getPackageName();
            } catch (Throwable e) {
                Logger2.debugLog("getPackageName() error:" + e.getMessage());
            }
        }
        return packageName;
    }
}
