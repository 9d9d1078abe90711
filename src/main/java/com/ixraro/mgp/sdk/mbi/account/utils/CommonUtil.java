/*
 * Small shared helpers: a logged lookup of the local device id, the app package name, an 11-digit
 * mobile-number check, a test of whether this app's package appears in a JSON array, and
 * dp-to-pixel conversion.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonUtil {

    /**
     * 获取本地DeviceId
     */
    public static String getDeviceId(Context context){

        String deviceId = PlatformUtils.getLocalDeviceId(context);
        AccountLog.d("橙柚账号中获取的本地DeviceId = " + deviceId);
        return deviceId;
    }

    /**
     * 获取当前应用程序包名
     */
    public static String getAppPackageName(Context appContext){
       String pkName = null;
        ApplicationInfo appInfo = null;
        try {
            appInfo = appContext.getApplicationContext()
                    .getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(),
                            0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Returns null when the package lookup fails.
        if(appInfo!=null){
            pkName = appInfo.packageName;
        }
        return pkName;
    }


    /**
     * 判断字符串是不是手机号码格式
     */
    public static boolean isPhoneNumber(String phone){
        if (TextUtils.isEmpty(phone)) return false;
        // Accepts exactly 11 digits starting with 1, e.g. "12345678901"; a 10-digit string or a
        // spaced one such as "123 4567 8901" fails.
        String regex = "^1\\d{10}$";
        return phone.matches(regex);
    }

    /**
     * 判断当前游戏包名在列表中
     */
    public static boolean isPackageInList(Context context, JSONArray packages) {
        if (context == null || packages == null) {
            return false;
        }
        // If this is null, equals never matches and the method returns false.
        String packageName = CommonUtil.getAppPackageName(context);
        try {
            if (packages.length() > 0) {
                for (int i = 0; i < packages.length(); i++) {
                    // Exact, case-sensitive comparison; a JSONException ends the scan and the
                    // result is false.
                    if (packages.getString(i).equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 将dp转换成px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(float dpValue) {
        // Uses system display metrics, so no Context is needed; the cast truncates, e.g. 10dp at
        // density 2.75 gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

}
