/*
 * Typed reads and writes on private preference files. Most methods use a file named after the
 * package with a "_preferences" suffix, while the overloads taking fileName use a caller-named
 * file. Writes choose the typed putter from the value's runtime class and, except in
 * saveSharedPreference, finish through EditorCompat, which applies asynchronously when apply
 * exists and commits otherwise. The logo-state helpers take their context from
 * ActivityLifeCycleManager's last activity, so one must be available.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPreferencesUtils {

    /**
     * Compatibility utility to call {@link SharedPreferences.Editor#apply()}
     * when it is available and falling back to
     * {@link SharedPreferences.Editor#commit()} if unavailable.
     */
    private static class EditorCompat {
        /**
         * Resolved once when EditorCompat is first used and reused by every apply call.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * If apply is absent or its reflective call fails, the edit still goes through a
         * synchronous commit.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (null != applyMethod) {
                    applyMethod.invoke(editor);
                    return;
                }
                // fall through
            } catch (IllegalAccessException e) {
                // fall through
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // fall through
                e.printStackTrace();
            }

            editor.commit();
        }
    }


    /**
     * 获取配置文件名
     */
    private static String getPreferencesName(Context context) {
        // E.g. package com.example.game gives com.example.game_preferences.
        return context.getPackageName() + "_preferences";
    }

    /**
     * 清除所有配置
     */
    public static void clear(Context context) {
        // Removes every key from the package file; the write is asynchronous when apply is
        // available.
        SharedPreferences.Editor editor = context.getSharedPreferences(getPreferencesName(context),
                Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorCompat.apply(editor);
    }

    /**
     * 判断是否包含key配置
     */
    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences(getPreferencesName(context),
                Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 读取配置信息
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPreferencesName(context),
                Context.MODE_PRIVATE);
        // contains opens the same file again; an absent key returns defaultValue without reading.
        if (contains(context, key)) {
            // The getter is chosen from the default's type, not the stored type: a default of 0
            // reads with getInt, which throws ClassCastException if the key holds a String. A null
            // default or an unlisted type such as Double returns defaultValue even when the key
            // exists.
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
        }
        return defaultValue;
    }

    public static Map<String, ?> getAll(Context context) {
        return context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE).getAll();
    }

    public static boolean getCloseLogoState() {
        // The unboxing cast relies on the Boolean default; with no stored value it returns false.
        return (boolean) get(ActivityLifeCycleManager.getInstance().getLastActivity(), "closeIxraRoLogo", false);
    }

    public static Map<String, Object> getSharedPreference(Context context, String fileName) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The unchecked cast converts nothing; values keep their stored types such as Integer or
        // Set<String>.
        return (Map<String, Object>) preferences.getAll();
    }

    //判断是否首次启动
    public static void isFirstRun(Context context) {
        try {
            // Only the presence of the key matters; the stored false value is never read.
            if (SharedPreferencesUtils.contains(context, "isFirsrRun")) {
                AccountLog.d("非首次启动");
            } else {
                SharedPreferencesUtils.putAndApply(context, "isFirsrRun", false);
                AccountLog.d("首次启动");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储配置信息
     */
    public static void putAndApply(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPreferencesName(context),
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
        } else {
            // Any other type, e.g. a Double 1.5, is stored as the string "1.5"; a null value
            // throws NullPointerException here.
            editor.putString(key, value.toString());
        }
        EditorCompat.apply(editor);
    }

    /**
     * 移除指定配置信息
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                getPreferencesName(context),
                Context.MODE_PRIVATE
        ).edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    /**
     * 保存Logo关闭状态
     */
    public static void saveCloseLogoState(boolean cy_logo_state) {
        AccountLog.dd("acme logo state:" + cy_logo_state);
        // Paired with getCloseLogoState, which reads the same key from the same package file.
        SharedPreferencesUtils.putAndApply(ActivityLifeCycleManager.getInstance().getLastActivity(), "closeIxraRoLogo", cy_logo_state);
    }

    public static boolean saveSharedPreference(Context context, String fileName, Map<String, Object> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                fileName,
                Context.MODE_PRIVATE
        ).edit();
        // Entries are merged into the file without clearing it; values of other types, including
        // null, are skipped.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object object = entry.getValue();
            if (object instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) object);
            } else if (object instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(entry.getKey(), (Long) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) object);
            } else if (object instanceof String) {
                editor.putString(entry.getKey(), (String) object);
            }
        }
        // Synchronous, unlike the other writers; returns true when the write succeeded.
        return editor.commit();
    }

    /**
     * 读取配置信息  带有fileName的
     */
    public static Object get(Context context, String fileName, String key,Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Follows the same default-type rules as get(context, key, defaultValue), but against
        // fileName.
        if (sharedPreferences.contains(key)) {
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
        }
        return defaultValue;
    }

    /**
     * 存储配置信息
     *
     * @param fileName 文件名
     */
    public static void putAndApply(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName,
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
        } else {
            // As in the package-file version, other types are stored through toString and a null
            // value throws.
            editor.putString(key, value.toString());
        }
        EditorCompat.apply(editor);
    }



}
