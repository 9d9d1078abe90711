/*
 * Typed read and write helpers over two SharedPreferences files opened in private mode. Most keys
 * live in the SDK's own file, reached through get and the three-argument putAndApply. Android id,
 * BI switch and user id are kept in a common file that is passed explicitly. Reads go through
 * readPreference, which picks a typed getter from the class of the default value. Writes go
 * through the four-argument putAndApply, which picks a typed setter from the value's class and
 * persists via ApplyHelper. getUUID is the only accessor that writes on read, creating and saving
 * a random UUID the first time.
 */
package com.ixraro.mgp.sdk.cmbi.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;

import java.lang.reflect.Method;

/**
 * SharedPreferences的工具类
 */
public class ShareUtils {
    /**
     * Preference key names; the string value is what is stored on disk, so changing one leaves
     * values already saved under the old name unread.
     */
    public static final String FIRST_LOGIN_SUCCESS = "FIRST_LOGIN_SUCCESS";
    public static final String START_BF_ACTIVE = "CMBI_START_BF_ACTIVE";
    public static final String FIRST_START = "FIRST_START";
    public static final String ACTIVE = "active";
    public static final String DEVICE_ID = "CMBI_DEVICE_ID";
    public static final String ALY_USERID = "CMBI_ALY_USERID";
    public static final String UUID = "CMBI_UUID";
    public static final String IMEI = "CMBI_IMEI";
    public static final String COMMON_SHARED_NAME_COMMON = "MGP_COMMON_SHARED_NAME";
    public static final String BI_SWITCH = "MGP_COMMON_BI_SWITCH";
    public static final String OAID = "CMBI_OAID";
    public static final String OLD_OAID = "CMBI_OLD_OAID";
    public static final String OAID_SECRET = "CMBI_OAID_SECRET";
    public static final String COMMON_DEVICE_ANDROID_ID = "MGP_COMMON_ANDROID_ID";
    public static final String OPERATOR = "CMBI_OPERATOR";
    public static final String COMMON_USER_ID = "MGP_COMMON_USER_ID";
    public static final String ACTIVE_REQUEST_OAID_IS_NULL = "ACTIVE_REQUEST_OAID_IS_NULL";
    /**
     * Name of the SDK's own preference file, used by get and the three-argument putAndApply.
     */
    private static final String SHARED_NAME_CY = "IXRARO_CMBI_SHARED_NAME";

    private static void saveUUID(Context context, String uuid) {
        putAndApply(context, UUID, uuid);
    }

    /**
     * Reports whether the key has any stored value, of any type, in the named file.
     */
    public static boolean contains(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * Reads from the SDK's own file; callers cast the returned Object to the type of the default
     * they pass.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        return readPreference(context, SHARED_NAME_CY, key, defaultObject);
    }

    public static String getALY_USERID(Context context) {
        return (String) get(context, ALY_USERID, "");
    }

    public static boolean getActive(Context context) {
        return (Boolean) get(context, ACTIVE, false);
    }

    public static boolean getActiveRequestOaidIsNull(Context context) {
        return (Boolean) get(context, ACTIVE_REQUEST_OAID_IS_NULL, false);
    }

    public static String getAndroidId(Context context) {
        return (String) readPreference(context, COMMON_SHARED_NAME_COMMON, COMMON_DEVICE_ANDROID_ID, "");
    }

    public static boolean getBISwitch(Context context) {
        return (boolean) readPreference(context, COMMON_SHARED_NAME_COMMON, BI_SWITCH, false);
    }

    public static String getDeviceId(Context context) {
        return (String) get(context, DEVICE_ID, "");
    }

    public static boolean getFirstLoginSuccess(Context context) {
        return (Boolean) get(context, FIRST_LOGIN_SUCCESS, false);
    }

    public static boolean getFirstStart(Context context) {
        return (Boolean) get(context, FIRST_START, false);
    }

    public static String getIMEI(Context context) {
        return (String) get(context, IMEI, "");
    }

    public static String getOAID(Context context) {
        return (String) get(context, OAID, "");
    }

    public static String getOaidSecret(Context context) {
        return (String) get(context, OAID_SECRET, "");
    }

    public static String getOldOAID(Context context) {
        // Unlike the other string getters, this one and getOperator default to "0" rather than an
        // empty string when the key was never written.
        return (String) get(context, OLD_OAID, "0");
    }

    public static String getOperator(Context context) {
        return (String) get(context, OPERATOR, "0");
    }

    public static boolean getStartBFActive(Context context) {
        return (Boolean) get(context, START_BF_ACTIVE, false);
    }

    public static String getUUID(Context context) {
        String uuid = (String) get(context, UUID, "");
        // The first call with no stored value generates a random UUID and saves it, so later calls
        // return that same value; TextUtils.isEmpty also treats a stored empty string as missing.
        if (TextUtils.isEmpty(uuid)) {
            uuid = MbiUtils.getRandomUUID();
            saveUUID(context, uuid);
        }
        MbiLog.d("uuid = " + uuid);
        return uuid;
    }

    public static synchronized String getUserId(Context context) {
        return (String) readPreference(context, COMMON_SHARED_NAME_COMMON, COMMON_USER_ID, "");
    }

    public static void putAndApply(Context context, String key, Object value) {
        putAndApply(context, SHARED_NAME_CY, key, value);
    }

    public static void remove(Context context, String fileName, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // Removal is persisted the same way as writes, asynchronously when apply is available.
        ApplyHelper.applyEditor(editor);
    }

    public static void setALY_USERID(Context context, String aly_userid) {
        putAndApply(context, ALY_USERID, aly_userid);
    }

    public static void setActive(Context context) {
        putAndApply(context, ACTIVE, true);
    }

    public static void setActiveRequestOaidIsNull(Context context, boolean isOAIDNull) {
        putAndApply(context, ACTIVE_REQUEST_OAID_IS_NULL, isOAIDNull);
    }

    public static void setAndroidId(Context context, String androidId) {
        putAndApply(context, COMMON_SHARED_NAME_COMMON, COMMON_DEVICE_ANDROID_ID, androidId);
    }

    public static void setDeviceId(Context context, String deviceId) {
        putAndApply(context, DEVICE_ID, deviceId);
    }

    public static void setFirstLoginSuccess(Context context) {
        putAndApply(context, FIRST_LOGIN_SUCCESS, true);
    }

    public static void setFirstStart(Context context, boolean isFirstStart) {
        putAndApply(context, FIRST_START, isFirstStart);
    }

    public static void setIMEI(Context context, String imei) {
        putAndApply(context, IMEI, imei);
    }

    public static void setOAID(Context context, String oaid) {
        putAndApply(context, OAID, oaid);
    }

    public static void setOaidSecret(Context context, String oaidSecret) {
        putAndApply(context, OAID_SECRET, oaidSecret);
    }

    public static void setOldOAID(Context context, String oldOAID) {
        putAndApply(context, OLD_OAID, oldOAID);
    }

    public static void setOperator(Context context) {
        // Stores whatever MbiSystemUtils.getOperator returns at call time; a null result is stored
        // as an empty string by putAndApply.
        putAndApply(context, OPERATOR, MbiSystemUtils.getOperator(context));
    }

    public static void setStartBFActive(Context context) {
        putAndApply(context, START_BF_ACTIVE, true);
    }

    /**
     * The default value both supplies the fallback and selects the getter, e.g. a default of 0L
     * reads with getLong. A missing key, a null default, or a default of any other type returns
     * the default unchanged.
     */
    private static Object readPreference(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // If the stored value's type differs from the default's, the typed getter throws
        // ClassCastException to the caller.
        if (contains(context, fileName, key)) {
            if (defaultObject instanceof String) {
                return settings.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return settings.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return settings.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return settings.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return settings.getLong(key, (Long) defaultObject);
            }
        }
        return defaultObject;
    }

    /**
     * Null values are stored as empty strings, so a later string read returns "" rather than the
     * default. Values of types other than String, Integer, Float, Long and Boolean put nothing,
     * but the editor is still applied.
     */
    public static void putAndApply(Context context, String fileName, String key, Object object) {
        if (object == null) object = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        }
        ApplyHelper.applyEditor(editor);
    }

    /**
     * 优先使用Editor.apply()异步提交，不可用时退回commit()
     */
    private static class ApplyHelper {
        /**
         * Looked up once, when ApplyHelper is first used; null when Editor has no public apply
         * method.
         */
        private final static Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;

                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        /**
         * Calls apply reflectively when it was found; if the lookup failed or invoke throws, the
         * exception message is logged and commit writes synchronously instead.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
                MbiLog.i(e.getMessage());
            }
            editor.commit();
        }
    }
}
