/*
 * Collects static helpers for an Android SDK: dp and px conversion, soft keyboard show and hide,
 * screen, status bar and orientation queries, package and process info, asset properties lookup
 * and stream reading. Two pieces of static state are shared across calls: propertiesCache, filled
 * on the first getPropertiesByKey call, and statusBarHeight, filled on the first
 * getStatusBarHeight call. Several methods reach hidden platform members by reflection and fall
 * back to a default value when that fails.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PlatformUtils {

    /**
     * Adds 0.5 before truncating so positive values round to nearest: 10 dp at density 2.625 gives
     * 26.25 + 0.5 = 26.75, cast to 26 px.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }


    /**
     * Does nothing when no view has focus; a focused view without a window token is only logged.
     */
    public static void dismissSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            if (windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                PlatformLog.d("hideSoftInputFromWindow,view.getWindowToken is null");
            }
        }
    }

    /**
     * Sets screenOrientation in the activity's private mActivityInfo to -1, the value of
     * ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. Returns false, with the exception printed, if
     * the field cannot be read or written.
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getLocalDeviceId(Context context) {
        return DeviceInfoUtil.getDeviceId2(context);
    }

    public static String getIMEI(Context context) {
        return DeviceInfoUtil.getImei(context);
    }

    /**
     * 使用Properties去读取assets目录下面的properties文件
     */
    private static Properties loadProperties(Context context, String fileName) {
        Properties props = new Properties();
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(context.getAssets().open(fileName));
            // 加载输入流
            props.load(in);
        } catch (Throwable e) {
            PlatformLog.e(e.getMessage());
            // Any failure, including a missing asset, yields null rather than an empty Properties;
            // getCachedProperties turns that into an empty cache.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    PlatformLog.e(e.getMessage());
                }
            }
        }
        return props;
    }
    /**
     * Shared by all getPropertiesByKey calls whatever their fileName: once set, later calls return
     * it without loading another file.
     */
    private static Properties propertiesCache;

    private static Properties getCachedProperties(Context context, String fileName) {
        // Entries whose value is an empty string are removed, so a line such as key= in the asset
        // makes getPropertiesByKey return its default instead of "".
        if (propertiesCache == null) {
            propertiesCache = loadProperties(context, fileName);
            if (propertiesCache != null) {
                Iterator<Map.Entry<Object, Object>> it = propertiesCache.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Object, Object> entry = it.next();
                    if (entry.getValue() instanceof String && TextUtils.isEmpty((String) entry.getValue())) {
                        it.remove();
                        PlatformLog.d(entry.getKey() + "=" + entry.getValue());
                    }
                }
            }
        }
        // When loading failed, an empty Properties is cached, so every key returns its default and
        // the asset is not read again.
        if (propertiesCache == null) {
            propertiesCache = new Properties();
        }
        return propertiesCache;
    }

    public static boolean checkChannels(String channel, String chanellist) {
        return DeviceInfoUtil.isInList(channel, chanellist);
    }

    /**
     * An empty fileName returns null before the cache is touched. Otherwise the value, or the
     * default, is trimmed when non-empty, and a missing key with a null default returns null.
     */
    public static String getPropertiesByKey(Context context, String key, String defaultValue, String fileName) {
        if (TextUtils.isEmpty(fileName)) return null;
        Properties props = getCachedProperties(context, fileName);
        String rt = props.getProperty(key, defaultValue);
        if (!TextUtils.isEmpty(rt)) {
            rt = rt.trim();
        }
        return rt;
    }

    /**
     * 获取状态栏高度，单位px
     *
     * @param context Context
     * @return int
     */
    public static int getStatusBarHeightPX(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            PlatformLog.i("PlatformUtils->状态栏高度:" + statusBarHeight + "px");
        }
        // Nothing is cached here, unlike getStatusBarHeight, and the fallback is 40 dp rather than
        // 24 dp.
        if (statusBarHeight <= 0) {
            statusBarHeight = dip2px(context, 40f);
            PlatformLog.i("PlatformUtils->获取状态栏高度失败,设置默认的40dp高度:" + statusBarHeight + "px");
        }
        return statusBarHeight;
    }

    /**
     * When external storage is mounted, getExternalFilesDir("") gives the app's external files
     * root, which can still be null; otherwise the internal files directory is returned.
     */
    public static File getRootFile(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalFilesDir("");
        } else {
            return context.getFilesDir();
        }
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 是否为横屏
     */
    public static boolean isLandScape(Context context) {
        // An Activity is judged by its requested orientation, so one that requests any other
        // value, such as sensor or unspecified, reports false even when the screen is wider than
        // tall. Other contexts compare real screen width and height. Because context has static
        // type Context here, the Context overloads of getScreenWidth and getScreenHeight are
        // called.
        if (context instanceof Activity) {
            int orientation = ((Activity) context).getRequestedOrientation();
            return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                    orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            return getScreenWidth(context) > getScreenHeight(context);
        }
    }

    /**
     * id_card验证
     */
    public static boolean isIdCardNum(String id_card) {
        boolean flag = true;
        // Accepts 15 to 18 characters: one digit 1-9, then 13 to 16 digits, then one letter or
        // digit, so both a 15-digit and an 18-digit number match. id_card must not be null, and a
        // mismatch also prints to standard output.
        String regEx = "[1-9]\\d{13,16}[a-zA-Z0-9]{1}";
        flag = id_card.matches(regEx);
        if (!flag) {
            System.out.println("Format Error!");
        }
        return flag;
    }

    /**
     * 客户端版本为"2"时视为云客户端
     */
    public static boolean isCloudClient(Context context) {
        return MbiUtils.getClientVersion(MbiUtils.getPlatformJson(context)).equals("2");
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 100 px at density 3 gives 33.33 + 0.5 = 33.83, truncated to 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getProcessName(Context context, int pid) {
        // The pid is logged through dd, so it appears even with debug logging off.
        PlatformLog.dd("PID:", "" + pid);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // Returns null when the system gives no process list or no entry matches pid.
        if (processInfos == null) return null;
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == pid) return info.processName;
        }
        return null;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo pi = null;
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PlatformLog.e(e.getMessage());
        }
        if (pi != null) {
            versionCode = pi.versionCode;
        }
        return versionCode;
    }

    /**
     * 返回当前程序版本名
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup yields the literal "unKnow" instead of null.
        if (pi == null) {
            versionName = "unKnow";
        } else {
            versionName = pi.versionName;
        }
        return versionName;
    }

    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static void showSoftInput(Activity activity, EditText ev) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null EditText is ignored.
        if (ev != null) {
            imm.showSoftInput(ev, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Uses getMetrics, which may leave out system decoration areas, whereas the Context overload
     * uses getRealMetrics for the full display. A caller holding an Activity-typed reference gets
     * this overload.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Reads the hidden com.android.internal.R$styleable.Window array and calls the hidden static
     * ActivityInfo.isTranslucentOrFloating on the activity's styled attributes. Any reflection
     * failure is printed and the method returns false. The inner finally recycles the TypedArray
     * even if the invoke throws.
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                        TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private static int statusBarHeight;

    public static int getStatusBarHeight(Context context) {
        // Once a positive height is stored, it is returned for every later call, whatever context
        // is passed.
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        // 获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // 反射 获取状态栏 高度
            try {
                // Fallback when the resource id is not found: reads the int constant
                // status_bar_height from the internal R$dimen class and resolves it as a
                // dimension. Any failure leaves the stored value unchanged.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object object = c.newInstance();
                Field field = c.getField("status_bar_height");
                field.setAccessible(true);
                Object obj = field.get(object);

                int result = Integer.parseInt(obj.toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(result);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // A height of zero or less falls back to 24 dp, e.g. 24 × 2.0 + 0.5 = 48.5, truncated to
        // 48 px, which is then cached.
        if (statusBarHeight <= 0) {
            statusBarHeight = dip2px(context, 24f);
        }
        return statusBarHeight;
    }

    /**
     * 获取真实的屏幕尺寸
     *
     * @param context 上下文
     * @return 屏幕尺寸
     */
    public static int getScreenWidth(Context context) {
        // From API 17, getRealMetrics gives the full display including system bars. If the
        // WindowManager is null, the fresh DisplayMetrics is returned unfilled, so the width is 0.
        // Earlier versions read Resources.getSystem() metrics.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getRealMetrics(dm);
            }
            return dm.widthPixels;
        } else {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            return metrics.widthPixels;
        }
    }

    public static int getScreenHeight(Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getRealMetrics(dm);
            }
            return dm.heightPixels;
        } else {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            return metrics.heightPixels;
        }
    }

    public static int getRealHeight(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        int realHeight = 0;
        // API 17 and up use getRealMetrics. API 14 to 16 call the hidden getRawHeight by
        // reflection and fall back to getMetrics if it fails. Below API 14 the result stays 0.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            realHeight = metrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                Method mGetRawHeight = Display.class.getMethod("getRawHeight");
                realHeight = (Integer) mGetRawHeight.invoke(display);
            } catch (Exception e) {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                realHeight = metrics.heightPixels;
            }
        }
        return realHeight;
    }

    public static int getRealWidth(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        int realWidth = 0;
        // Same version ladder as getRealHeight, using getRawWidth.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            realWidth = metrics.widthPixels;
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawWidth");
                realWidth = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                realWidth = metrics.widthPixels;
            }
        }
        return realWidth;
    }

    /**
     * Reads to end of stream and closes it, as each caller opens the stream only to read it whole.
     */
    public static String inputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int length;
        try {
            // Bytes are collected in 4 KB chunks and decoded as UTF-8 only at the end, so a
            // multi-byte character split across two reads still decodes correctly.
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                result.write(buffer, 0, length);
            }
        } finally {
            inputStream.close();
        }
        return new String(result.toByteArray(), "utf-8");
    }
}
