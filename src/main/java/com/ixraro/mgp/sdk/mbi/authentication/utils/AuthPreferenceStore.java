/*
 * Persists authentication settings in the private "CYAuth" SharedPreferences file through one
 * shared instance. Writers go through putValue, which picks a typed editor call from the value's
 * runtime class or Base64-encodes a Serializable object, then flushes via ApplyCompat. Readers go
 * through getValue, which picks the matching getter from the type of the supplied default or falls
 * back to deserialize. saveConfig stores the base configuration and clears the policy keys that
 * saveConfigFromJson writes, so after saveConfig the policy getters return their defaults until
 * new JSON is saved.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 认证偏好存储
 * @title AuthPreferenceStore
 */
public class AuthPreferenceStore {

    /**
     * Created lazily by initPrefs or getValue and shared by every caller of the singleton.
     */
    public SharedPreferences prefs = null;
    /**
     * One editor is reused for the life of the instance, so edits from all writers go through the
     * same object.
     */
    public SharedPreferences.Editor editor = null;

    /**
     * While InstanceHolder is still being initialized, getInstance() returns null here, so the
     * first construction passes; any later construction finds the instance set and throws.
     */
    public AuthPreferenceStore() {
        // 禁止反射
        if (getInstance() != null) {
            // 抛出运行时异常
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    /**
     * The holder class is initialized on first access to getInstance(), which creates the single
     * instance at that point.
     */
    public static class InstanceHolder {
        public static AuthPreferenceStore instance = new AuthPreferenceStore();
    }

    public static AuthPreferenceStore getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化Prefs
     *
     * @param context
     */
    public final void initPrefs(Context context) {
        // Each reference is created only once, so later calls with a different Context reuse the
        // first file handle and editor.
        if (prefs == null) {
            prefs = context.getSharedPreferences("CYAuth", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    /**
     * 向SharedPreferences中存入数据，自定义
     *
     * @param context 环境
     * @param key     存入键
     * @param value   存入值
     */
    public final synchronized void putValue(Context context, String key, Object value) {
        initPrefs(context);
        // The branch is chosen by simple class name, so an Integer value is stored with putInt
        // while an int[] falls through to the Serializable path; a null value fails here.
        String typeName = value.getClass().getSimpleName();
        if ("String".equals(typeName)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(typeName)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(typeName)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(typeName)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(typeName)) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other Serializable is written with Java serialization and stored as a Base64
            // string, which deserialize reverses.
            if (value instanceof Serializable) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos;
                try {
                    oos = new ObjectOutputStream(baos);
                    oos.writeObject(value);
                    String objString = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    editor.putString(key, objString);
                    Log.d(this.getClass().getSimpleName(), "save object success");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(AuthPreferenceStore.class.getSimpleName(), "save object error");
                }
            } else {
                // Thrown before the flush, so this call stores nothing for the key.
                throw new IllegalArgumentException(value.getClass().getName()
                        + " 必须实现Serializable接口!");
            }
        }
        // Every putValue flushes on its own, so saveConfig performs seven separate flushes.
        ApplyCompat.commitEditor(editor);
    }

    /**
     * 存储配置
     *
     * @param context
     * @param appkey
     * @param debugmode
     * @param deviceId
     * @param bizId     游戏bizId，为空时用appkey代替
     */
    public synchronized void saveConfig(Context context, String appkey, int debugmode, String deviceId,
            String bizId, String faceVerifyAppId, String faceVerifyKeyLicence,
            String cy_auth_ip) {
        putValue(context, "appkey", appkey);
        putValue(context, "debugmode", debugmode);
        putValue(context, "device_id", deviceId);
        // An empty or null bizId falls back to appkey, e.g. appkey "A1" with bizId "" stores "A1"
        // under game_bizId.
        putValue(context, "game_bizId", TextUtils.isEmpty(bizId) ? appkey : bizId);
        putValue(context, "face_verify_app_id", faceVerifyAppId);
        putValue(context, "face_verify_key_licence", faceVerifyKeyLicence);
        putValue(context, "cy_auth_ip", cy_auth_ip);

        // Clearing these keys makes the getters below return their defaults (for example noUnder
        // 1, allowedHour 20) until saveConfigFromJson runs again.
        removeKey(context, "noUnder");
        removeKey(context, "underAge");
        removeKey(context, "payAuth");
        removeKey(context, "payNoRealName");
        removeKey(context, "payNoUnder");
        removeKey(context, "allowedDay");
        removeKey(context, "allowedHour");
        removeKey(context, "forbid_date");
        removeKey(context, "opening_date");
    }

    public void saveConfigFromJson(Context context, String str) {
        try {
            // An empty or null string leaves stored values untouched; malformed JSON throws in the
            // JSONObject constructor, before any value is written.
            if (!TextUtils.isEmpty(str)) {
                JSONObject object = new JSONObject(str);
                // These fallback values match the defaults in the getters, so a key missing from
                // the JSON reads the same as a key never stored.
                int noUnder = object.optInt("noUnder", 1);
                int underAge = object.optInt("underAge", 0);
                int payAuth = object.optInt("payAuth", 0);
                int payNoRealName = object.optInt("payNoRealName", 0);
                int payNoUnder = object.optInt("payNoUnder", 0);
                int allowedDay = object.optInt("allowedDay", 5);
                int allowedHour = object.optInt("allowedHour", 20);
                String forbidDate = object.optString("forbid_date", "");
                String openingDate = object.optString("opening_date", "");

                putValue(context, "noUnder", noUnder);
                putValue(context, "underAge", underAge);
                putValue(context, "payAuth", payAuth);
                putValue(context, "payNoRealName", payNoRealName);
                putValue(context, "payNoUnder", payNoUnder);
                putValue(context, "allowedDay", allowedDay);
                putValue(context, "allowedHour", allowedHour);
                putValue(context, "forbid_date", forbidDate);
                putValue(context, "opening_date", openingDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPi(Context context, String pi) {
        // When AuthUtils.isInvalidValue rejects pi, an empty string is stored, which still
        // overwrites any earlier pi.
        if (AuthUtils.isInvalidValue(pi)) {
            pi = "";
        }
        putValue(context, "pi", pi);
    }

    public synchronized void removeKey(Context context, String key) {
        initPrefs(context);
        // Applied directly instead of through ApplyCompat, so the removal is written
        // asynchronously.
        editor.remove(key);
        editor.apply();
    }

    public int getDebugMode(Context context) {
        // The cast unboxes the Integer returned by getValue, because the Integer default selects
        // getInt.
        return (int) getValue(context, "debugmode", 0);
    }

    public String getFaceVerifyAppId(Context context) {
        return (String) getValue(context, "face_verify_app_id", "");
    }

    public int getNoUnder(Context context) {
        return (int) getValue(context, "noUnder", 1);
    }

    public int getUnderAge(Context context) {
        return (int) getValue(context, "underAge", 0);
    }

    public int getPayAuth(Context context) {
        return (int) getValue(context, "payAuth", 0);
    }

    public int getPayNoRealName(Context context) {
        return (int) getValue(context, "payNoRealName", 0);
    }

    public int getPayNoUnder(Context context) {
        return (int) getValue(context, "payNoUnder", 0);
    }

    public int getAllowedDay(Context context) {
        return (int) getValue(context, "allowedDay", 5);
    }

    public int getAllowedHour(Context context) {
        return (int) getValue(context, "allowedHour", 20);
    }

    /**
     * 从SharedPreferences中读取值
     *
     * @param context      环境
     * @param key          读取键
     * @param defaultValue 默认值
     * @return
     */
    public final Object getValue(Context context, String key, Object defaultValue) {
        // A null default means the caller expects a serialized object, so the type switch is
        // skipped.
        if (defaultValue == null) {
            return deserialize(key);
        } else {
            if (prefs == null)
                prefs = context.getSharedPreferences("CYAuth", Context.MODE_PRIVATE);
            // The type of the default, not of the stored value, chooses the getter; a String
            // default for a key stored with putInt would hit a type mismatch in SharedPreferences.
            String typeName = defaultValue.getClass().getSimpleName();
            if ("String".equals(typeName)) {
                return (String) prefs.getString(key, (String) defaultValue);
            } else if ("Integer".equals(typeName)) {
                return (int) prefs.getInt(key, (Integer) defaultValue);
            } else if ("Boolean".equals(typeName)) {
                return (boolean) prefs.getBoolean(key, (Boolean) defaultValue);
            } else if ("Float".equals(typeName)) {
                return (float) prefs.getFloat(key, (float) defaultValue);
            } else if ("Long".equals(typeName)) {
                return prefs.getLong(key, (Long) defaultValue);
            } else {
                return deserialize(key);
            }
        }
    }

    /**
     * 反序列化读取缓存
     *
     * @param key
     * @return
     */
    public final Object deserialize(String key) {
        // A missing key yields "", which decodes to no bytes, so the ObjectInputStream constructor
        // throws and null is returned.
        String value = prefs.getString(key, "");
        byte[] mobileBytes = Base64.decode(value.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object object = ois.readObject();
            Log.d(this.getClass().getSimpleName(), "Get object success");
            return object;
        } catch (Exception e) {
            Log.e(AuthPreferenceStore.class.getSimpleName(), "Get object is error");
            return null;
        }
    }

    /**
     * 高版本的apply()兼容
     */
    private static class ApplyCompat {

        /**
         * Looked up once when ApplyCompat is first used and reused for every later flush.
         */
        public static final Method applyMethod = getMethod();

        private static Method getMethod() {
            Method method = null;
            try {
                // A null result makes commitEditor use commit().
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }
            return method;
        }

        public static void commitEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply() queues the write to disk and returns without waiting for it.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException | InvocationTargetException ignored) {
                ignored.printStackTrace();
            }
            // Reached when apply is unavailable or its invocation failed; commit() writes
            // synchronously and its return value is ignored.
            editor.commit();
        }
    }
}
