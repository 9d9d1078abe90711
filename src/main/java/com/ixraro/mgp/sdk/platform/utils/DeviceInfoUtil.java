package com.ixraro.mgp.sdk.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identifiers and the channel list check.
 */
class DeviceInfoUtil {

    /**
     * The ANDROID_ID; where the system gives none, a random id made once and kept in the app's
     * preferences.
     */
    static String getDeviceId2(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("mgp_platform_device", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * Empty where the app may not read it (no READ_PHONE_STATE, or Android 10 and later).
     */
    static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getImei();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Whether value is one of the comma-separated entries of list.
     */
    static boolean isInList(String value, String list) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(list)) {
            return false;
        }
        for (String entry : list.split(",")) {
            if (value.equals(entry.trim())) {
                return true;
            }
        }
        return false;
    }
}
