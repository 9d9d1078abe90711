/*
 * Stores and reads typed values in private SharedPreferences files, mostly the one named
 * MGP_COMMON_SHARED_NAME, through two generic methods: putAndApply picks the editor call from the
 * value's runtime type, and get picks the getter from the default value's type. Every write goes
 * through EditorApplier, which uses apply when it can be found and commit otherwise. The named
 * setters and getters pair up by key, so a setter and its getter must keep the same key string.
 * Some of them take their Context from ActivityLifeCycleManager's last activity instead of a
 * parameter.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

import java.lang.reflect.Method;

public class PlatformSharedUtils {

    /**
     * Only String, Integer, Float, Long and Boolean values are written; any other type, or null,
     * writes nothing, but the empty edit is still applied.
     */
    public static void putAndApply(Context ctx, String spname, String key, Object value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(spname,
                Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        EditorApplier.apply(editor);
    }

    /**
     * The default's type chooses the getter, so get(ctx, "k", 0) on a stored int 5 returns Integer
     * 5. A missing key, or a present key with a null or unsupported default, returns the default
     * itself. If the stored value's type differs from the default's, the SharedPreferences getter
     * throws ClassCastException.
     */
    public static Object get(Context ctx, String spname, String key,
                             Object defultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(spname,
                Context.MODE_PRIVATE);
        if (sp.contains(key)) {
            if (defultValue instanceof String)
                return sp.getString(key, (String) defultValue);
            if (defultValue instanceof Integer)
                return sp.getInt(key, (Integer) defultValue);
            if (defultValue instanceof Boolean)
                return sp.getBoolean(key, (Boolean) defultValue);
            if (defultValue instanceof Float)
                return sp.getFloat(key, (Float) defultValue);
            if (defultValue instanceof Long)
                return sp.getLong(key, (Long) defultValue);
            return defultValue;
        } else {
            return defultValue;
        }
    }

    public static void putAndApply(Context ctx, String key, Object value) {
        putAndApply(ctx, "MGP_COMMON_SHARED_NAME", key, value);
    }

    public static Object get(Context ctx, String key, Object defultValue) {
        return get(ctx, "MGP_COMMON_SHARED_NAME", key, defultValue);
    }

    public static boolean getPermissionState(Context context) {
        // The cast unboxes the Boolean that get returns because the default is Boolean; the value
        // lives in the common file under this key, written by setPermissionState.
        return (boolean) get(context, "MGP_COMMON_PRIVACY_STATE", false);
    }

    /**
     * 优先通过反射调用apply，不可用时回退到commit
     */
    private static class EditorApplier {
        /**
         * Looked up once, when EditorApplier is first used; null when the Editor class has no
         * public apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * A failed reflective call is printed and falls through to commit, which writes
         * synchronously; commit's boolean result is ignored.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

    public static void setClosePermission(Context context) {
        PlatformSharedUtils.putAndApply(context, "MGP_COMMON_REQUEST_PERMISSION", true);
    }

    public static boolean getClosePermission(Context context) {
        return (boolean) get(context, "MGP_COMMON_REQUEST_PERMISSION", false);
    }

    public static void setPermissionState(Context context, boolean granted) {
        PlatformSharedUtils.putAndApply(context, "MGP_COMMON_PRIVACY_STATE", granted);
    }

    public static void setUserId(String userId) {
        // The Context is the activity from ActivityLifeCycleManager; if that is null,
        // getSharedPreferences throws NullPointerException.
        PlatformSharedUtils.putAndApply(ActivityLifeCycleManager.getInstance().getLastActivity(), "MGP_COMMON_USER_ID", userId);
    }

    public static String getDeviceId(Context context){
        // Returns an empty string when no device id has been stored.
        return (String) get(context, "MGP_COMMON_DEVICE_ID", "");
    }

    public static void setDeviceId(Context context, String deviceId){
        PlatformSharedUtils.putAndApply(context, "MGP_COMMON_DEVICE_ID", deviceId);
    }

    public static void setPrivacyVersion(Context context,String version){
        // A null context skips the write silently; the other setters here have no such check.
        if (context!=null){
            PlatformSharedUtils.putAndApply(context, "MGP_COMMON_PRIVACY_VERSION", version);
        }
    }
    public static String getPrivacyVersion(Context context){
         return (String) get(context, "MGP_COMMON_PRIVACY_VERSION", "");
    }
    public static void setBISwitch(Context context, boolean flag) {
        PlatformSharedUtils.putAndApply(context, "MGP_COMMON_BI_SWITCH", flag);
    }

    public static void setBiSwitchLogin(Context context, boolean flag) {
        // getBiSwitchLogin reads this same key, so the two must change together.
        PlatformSharedUtils.putAndApply(context, "MGP_COMMON_BI_SWITCH_LOGINT", flag);
    }

    public static boolean getBiSwitchLogin() {
        return (boolean) get(ActivityLifeCycleManager.getInstance().getLastActivity(), "MGP_COMMON_BI_SWITCH_LOGINT", false);
    }

    public static void setBiSwitchPay(Context context, boolean flag) {
        PlatformSharedUtils.putAndApply(context, "MGP_COMMON_BI_SWITCH_PAY", flag);
    }

    public static boolean getBiSwitchPay() {
        return (boolean) get(ActivityLifeCycleManager.getInstance().getLastActivity(), "MGP_COMMON_BI_SWITCH_PAY", false);
    }

    public static void setBiSwitchInit(Context context, boolean flag) {
        PlatformSharedUtils.putAndApply(context, "MGP_COMMON_BI_SWITCH_INIT", flag);
    }

    public static boolean getBiSwitchInit() {
        return (boolean) get(ActivityLifeCycleManager.getInstance().getLastActivity(), "MGP_COMMON_BI_SWITCH_INIT", false);
    }

    public static void setBiSwitchExtend(Context context, boolean flag) {
        PlatformSharedUtils.putAndApply(context, "MGP_COMMON_BI_SWITCH_EXTEND", flag);
    }

    public static boolean getBiSwitchExtend() {
        return (boolean) get(ActivityLifeCycleManager.getInstance().getLastActivity(), "MGP_COMMON_BI_SWITCH_EXTEND", false);
    }

    public static boolean getBISwitch() {
        return (boolean) get(ActivityLifeCycleManager.getInstance().getLastActivity(), "MGP_COMMON_BI_SWITCH", false);
    }

    /**
     * The value is stored under the MGP_COMMON_ANDROID_ID key, separate from the key setIMEI
     * writes.
     */
    public static void setDeviceIdAndroidId(Context context, String iMEI) {
        PlatformSharedUtils.putAndApply(context, "MGP_COMMON_ANDROID_ID", iMEI);
    }

    public static void setIMEI(Context context, String iMEI) {
        PlatformSharedUtils.putAndApply(context, "MGP_COMMON_IMEI", iMEI);
    }

    public static String getIMEI(Context context) {
        return (String) get(context, "MGP_COMMON_IMEI", "");
    }

    /**
     * Overwrites the user id with an empty string rather than removing it, so contains(ctx,
     * "MGP_COMMON_USER_ID") stays true afterwards.
     */
    public static void clear() {
        PlatformSharedUtils.putAndApply(ActivityLifeCycleManager.getInstance().getLastActivity(), "MGP_COMMON_USER_ID", "");
    }

    /**
     * Acts only on the common file, not on other files that the spname overload of putAndApply may
     * write.
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("MGP_COMMON_SHARED_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorApplier.apply(editor);
    }

    public static boolean contains(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("MGP_COMMON_SHARED_NAME", Context.MODE_PRIVATE);
        return sp.contains(key);
    }
}
