/*
 * Collects device and system facts for reporting: memory and CPU load from /proc, core count and
 * top CPU frequency from sysfs, boot and install times, screen size, user agent, operator and
 * whether an su binary is present. Most methods are independent static reads. getTotalCpuUsage
 * samples /proc/stat twice through the two private CPU readers, getMemoryUsageMB combines
 * /proc/meminfo with ActivityManager, getCurCpuFreq builds on getCpuCores and readFile, and
 * getOperator maps its code through NetworkOperator. Most failures are caught and turned into
 * defaults such as 0, 1, "", null or false.
 */
package com.ixraro.mgp.sdk.cmbi.utils.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.oaid.DeviceID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Objects;

public class MbiSystemUtils {
    /**
     * Milliseconds getTotalCpuUsage sleeps between its two /proc/stat samples; the calling thread
     * blocks for this long.
     */
    private static final int DEFAULT_INTERVAL = 200;

    /**
     * Passed to listFiles in getCpuCores; the number of entries it accepts is reported as the core
     * count.
     */
    private static final FileFilter cpuDirFilter = new CpuDirFilter();

    /**
     * CPU空闲耗时
     *
     * @return
     */
    private static long readCpuIdleTime() {
        // Reads only the first line of /proc/stat, the aggregate "cpu" line. That line starts with
        // "cpu" and two spaces, so splitting on one space leaves index 1 empty; the counters begin
        // at index 2 (user), and index 5 is idle. If the read fails, cpuInfos stays null and the
        // parse below throws, which getTotalCpuUsage catches.
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return Long.parseLong(cpuInfos[5]);
    }

    /**
     * CPU总耗时(user、nice、system、idle、iowait、irq、softirq)
     *
     * @return
     */
    private static long readCpuTotalTime() {
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
        }
        // Indices 2 to 8 are user, nice, system, idle, iowait, irq and softirq, the same split
        // used by readCpuIdleTime, so idle is counted inside this total.
        return Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3])
                + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6])
                + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[7])
                + Long.parseLong(cpuInfos[8]);
    }

    /**
     * 获取总内存KB
     *
     * @return
     */
    private static long readTotalMemoryKB() {
        // The first line of /proc/meminfo is "MemTotal:  N kB", so splitting on whitespace puts N
        // at index 1; for example "MemTotal:   3882420 kB" gives 3882420. The method returns 0 on
        // an IOException.
        long total = 0l;
        BufferedReader reader;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fr, 8192);
            total = Long.valueOf(reader.readLine().split("\\s+")[1]);
            reader.close();
        } catch (IOException e) {
            MbiLog.i("getTotalMemoryKB Exception：" + e.getMessage());
        }
        return total;
    }

    /**
     * 获取总内存MB
     *
     * @return
     */
    public static long getMemoryTotalMB() {
        // Integer division truncates, so 3882420 KB becomes 3791 MB.
        return readTotalMemoryKB() / 1024;
    }

    /**
     * 获取已使用内存
     *
     * @param context
     * @return
     */
    public static long getMemoryUsageMB(Context context) {
        // Both operands are in KB, because readAvailableMemory converts bytes to KB, so dividing
        // the difference by 1024 gives MB.
        return (readTotalMemoryKB() - readAvailableMemory(context)) / 1024;
    }

    /**
     * 获取当前可用的RAM
     *
     * @param context
     * @return
     */
    private static long readAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes; dividing by 1024 gives KB to match readTotalMemoryKB.
        return memoryInfo.availMem / 1024;
    }

    /**
     * 获取总应用CPU占用率
     *
     * @return
     */
    public static String getTotalCpuUsage() {
        // Busy time over the 200 ms window divided by total time over that window. Example: total
        // goes from 1000 to 1020 and idle from 800 to 815, so the result is 100 * (20 - 15) / 20 =
        // 25, formatted as "25.00%". On an exception cpuUsage stays 0, and "#.00" then formats it
        // as ".00%".
        float cpuUsage = 0;
        try {
            float totalBefore = readCpuTotalTime();
            float idleBefore = readCpuIdleTime();
            Thread.sleep(DEFAULT_INTERVAL);
            float totalNow = readCpuTotalTime();
            long idleNow = readCpuIdleTime();
            cpuUsage = 100
                    * (totalNow - totalBefore - (idleNow - idleBefore))
                    / (totalNow - totalBefore);
        } catch (Exception e) {
            MbiLog.i("getTotalCpuUsage Exception：" + e.getMessage());
        }
        return new DecimalFormat("#.00").format(cpuUsage) + "%";
    }

    /**
     * 获取androidId
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        return DeviceID.getAndroidID(context);
    }

    /**
     * 点开机时间，毫秒数
     *
     * @return long
     */
    public static long getBootTime() {
        // Below API 17 the native call gives seconds, which are scaled to ms. Otherwise the result
        // is wall-clock time minus time since boot: now 1,700,000,000,000 ms with 3,600,000 ms
        // elapsed gives 1,699,996,400,000. The result moves if the wall clock is changed.
        if (Build.VERSION.SDK_INT < 17) {
            return native_getBootTime() * 1000;
        } else {
            return System.currentTimeMillis() - SystemClock.elapsedRealtimeNanos() / 1000000;
        }
    }

    /**
     * 获取Android设备开机时间，unix时间戳，秒
     *
     * @return long
     */
    public static native long native_getBootTime();

    /**
     * 获取系统构建时间
     *
     * @return Build.TIME
     */
    public static Long getBuildTime() {
        // Build.TIME is milliseconds since the epoch, boxed to Long.
        return Build.TIME;
    }

    /**
     * 获取设备CPU核心数
     *
     * @return
     */
    public static int getCpuCores() {
        // requireNonNull turns a null listing, for example an unreadable directory, into an
        // exception, so the catch reports 1 core.
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(cpuDirFilter);
            Objects.requireNonNull(files);
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            return 1; // Default 1 CPU core
        }
    }

    /**
     * 获取CPU最大频率(cpuinfo_max_freq)
     *
     * @return
     */
    public static int getCurCpuFreq() {
        // Takes the largest cpuinfo_max_freq over the first getCpuCores() entries; with values
        // 1800000 and 2400000 it returns 2400000. If readFile returns null or a non-number,
        // parseInt throws, the loop stops and the maximum found so far is returned (0 if none).
        int maxCpuFreq = 0;
        try {
            int cpuCores = getCpuCores();
            for (int i = 0; i < cpuCores; i++) {
                String path = String.format("/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq", i);
                String str = readFile(path);
                int freq = Integer.parseInt(str);
                maxCpuFreq = Math.max(maxCpuFreq, freq);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxCpuFreq;
    }

    /**
     * 获取是否x86系统
     *
     * @return
     */
    public static boolean getIsCPUx86() {
        // Reads ro.product.cpu.abi through reflection on the hidden SystemProperties.get(key,
        // default). It returns false when the property is empty or the reflective call throws.
        String prop = "";
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            prop = (String) get.invoke(clazz, "ro.product.cpu.abi", "");
            MbiLog.i(prop + "");
            return !TextUtils.isEmpty(prop) && prop.contains("");
        } catch (Exception e) {
            MbiLog.i("getIsCPUx86 Exception：" + e);
        }
        return false;
    }

    /**
     * 获取应用首次安装时间
     *
     * @return long
     */
    public static long getInstallTime(Context context) {
        // Returns firstInstallTime in ms since the epoch, or 0 if the package cannot be found.
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 获取Model
     *
     * @return
     */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * Gives the same result as getModel: Build.MODEL, or "" when it is null.
     */
    public static String getModel2() {
        String product = Build.MODEL;
        return product == null ? "" : product;
    }

    /**
     * 获取运营商
     *
     * @param context
     * @return
     */
    public static String getOperator(Context context) {
        // getNetworkOperator returns the MCC+MNC code as a numeric string. A non-empty display
        // name from NetworkOperator replaces it; otherwise the raw code is returned. Any
        // Throwable, such as a missing telephony service, yields "".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getNetworkOperator();
            telephonyManager.getNetworkOperator();
            MbiLog.d("" + operator);
            String operatorName = NetworkOperator.toOperatorType(operator).getOperatorName();
            if (!TextUtils.isEmpty(operatorName)) {
                operator = operatorName;
            }
            MbiLog.d("获取的运营商信息:" + operator);
            return operator;
        } catch (Throwable t) {
            MbiLog.d("" + t.getMessage());
        }
        return "";
    }

    /**
     * 获取制造商
     *
     * @return
     */
    public static String getProduct() {
        // Returned as is, without the null-to-"" substitution that getModel applies.
        return Build.MANUFACTURER;
    }

    /**
     * 获取基带版本
     *
     * @return
     */
    public static String getRadioVersion() {
        return Build.getRadioVersion();
    }

    /**
     * 获取是否Root权限
     *
     * @return
     */
    public static boolean getRootAhth() {
        // Returns true if su exists at either path, and false otherwise or if the existence check
        // throws.
        boolean mbool = false;
        try {
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su")
                    .exists())) {
                return mbool;
            } else {
                return true;
            }
        } catch (Exception e) {
            return mbool;
        }
    }


    /**
     * 获取屏幕高度为真实的屏幕
     *
     * @param wm
     * @return
     */
    public static int getScreenHeightSize(WindowManager wm) {
        // On API 17+ getRealMetrics reports the full panel, including system bars. On API 14 to 16
        // the method calls getRawHeight by reflection and falls back to getMetrics if that fails.
        // Below API 14 it returns 0.
        Display display = wm.getDefaultDisplay();
        int height = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            return height = displayMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                height = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                return height = displayMetrics.heightPixels;
            }
        }
        return height;
    }

    /**
     * 获取屏幕宽度为真实的屏幕
     *
     * @param wm
     * @return
     */
    public static int getScreenWidthSize(WindowManager wm) {
        // Works like getScreenHeightSize but for width, using getRawWidth on API 14 to 16; below
        // API 14 it returns 0.
        Display display = wm.getDefaultDisplay();
        int width = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            return width = displayMetrics.widthPixels;
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawWidth");
                width = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                return width = displayMetrics.widthPixels;
            }
        }
        return width;
    }

    /**
     * 获取UA
     *
     * @param context
     * @return
     */
    public static String getUserAgent(Context context) {
        // On API 17+ the static default user agent is read without creating a view. Older versions
        // construct a WebView, so there the call belongs on the main thread. Any Throwable yields
        // "".
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                return WebSettings.getDefaultUserAgent(context);
            } else {
                return new WebView(context).getSettings().getUserAgentString();
            }
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 读取文件中数据
     *
     * @param file
     * @return
     */
    public static String readFile(File file) {
        // Joins lines with '\n' and then drops the final added newline, so a file "a\nb\n" gives
        // "a\nb" and an empty file gives "". Any exception returns null, and the finally block
        // closes both readers.
        BufferedReader br = null;
        FileReader fr = null;
        StringBuffer content = new StringBuffer();
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                content.append(line);
                content.append('\n');
            }
            if (content.length() > 0) {
                content.deleteCharAt(content.length() - 1);
            }
            return content.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 读取文件中数据
     *
     * @param path
     * @return
     */
    public static String readFile(String path) {
        return readFile(new File(path));
    }
}
