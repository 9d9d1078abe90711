/*
 * Collects account-screen helpers: parsing JSON without throwing, reading application meta-data as
 * strings, probing whether a QQ client is installed, forwarding button-click statistics to
 * MbiCenter, and attaching the phone-number formatting watcher to an input field.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;

import org.json.JSONObject;

public class AccountUtil {

    /**
     * Checked in this order by isQQClientAvailable; any one installed counts.
     */
    private static final String[] qqPackageNames = new String[]{"com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.minihd.qq", "com.tencent.tim", "com.tencent.qim"};

    /**
     * Any parse failure, such as malformed text, is logged and turned into an empty object, so
     * callers always get a non-null result.
     */
    public static JSONObject getJSONObject(String jsonStr){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
        }catch (Exception e){
            AccountLog.e(e.getMessage());
            jsonObject = new JSONObject();
        }

        return jsonObject;
    }

    public static final String KEY_TQ_APPID = "CYMG_TQ_APP_ID";

    public static String getMetaDataValue(Context context, String key, String defaultValue) {
        String value = getMetaDataValue(context, key);
        return value != null ? value : defaultValue;
    }

    public static String getMetaDataValue(Context context, String key) {
        PackageManager packageManager = context.getPackageManager();
        Object value = null;
        try {
            // GET_META_DATA is required; without it the returned metaData bundle is not filled.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(key);
                AccountLog.d("key = " + key + ",value = " + value);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A missing key, a missing bundle or an unknown package all give an empty string;
        // non-string values are converted, e.g. an integer 12345 becomes "12345".
        return String.valueOf(value == null ? "" : value);
    }

    public static String getTQAppId(Context context){
        return getMetaDataValue(context,KEY_TQ_APPID,"");
    }

    public static String getWeixinAppId(Context context){
        return getMetaDataValue(context,"CYMG_WEIXIN_APP_ID","");
    }



    /**
     * Any Throwable, including the NameNotFoundException for an absent package, is treated as not
     * installed.
     */
    public static boolean isInstallClient(String pageName, Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Stops at the first installed package and returns false only after all five names fail.
     */
    public static boolean isQQClientAvailable(Context context) {
        int count = qqPackageNames.length;
        boolean available;
        for (int i = 0; i < count; ++i) {
            available = isInstallClient(qqPackageNames[i],context);
            if (available) {
                return available;
            }
        }
        return false;
    }

    /**
     * 统计页面点击事件
     */
    public static void pageBtn(Context context, String pageName, String btnName) {

        // The context is used only for this null check.
        if (context == null) {
            return;
        }

        if (MbiCenter.getInstance().getMbiSwitch()) {
            MbiCenter.getInstance().pageBtn(pageName, btnName);
        }

    }

    /**
     * Each call adds another watcher, so calling it twice on one field attaches two.
     */
    public static void setEditTextListener(EditText editText, int maxLength){
        PhoneNumberTextWatcher textWatcher = new PhoneNumberTextWatcher(editText,maxLength);
        editText.addTextChangedListener(textWatcher);
    }

}
