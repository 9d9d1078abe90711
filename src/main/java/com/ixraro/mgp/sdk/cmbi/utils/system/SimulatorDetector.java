/*
 * Scores nine independent heuristics: build fields, system properties, marker files, thermal zone
 * count, /proc/cpuinfo, /proc/version, sensor count, camera count and the Bluetooth adapter. It
 * reports an emulator when at least SIMULATOR_VALUE (5) of them hit. Every check runs on each call
 * and contributes at most one point. The checks share only the static keyword arrays, and
 * checkSystemProps reads properties by running getprop through getSystemProp.
 */
package com.ixraro.mgp.sdk.cmbi.utils.system;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SimulatorDetector {
    /**
     * 达到阈值即为模拟器
     */
    private static final int SIMULATOR_VALUE = 5;

    /**
     * CPU型号
     */
    private static final String[] cpuArchKeywords = {"", ""};
    /**
     * 模拟器硬件
     */
    private static final String[] hardwareKeywords = {"", "", "", ""};
    /**
     * 模拟器指纹
     */
    private static final String[] fingerprintKeywords = {"", "", "android", "generic/sdk/generic",
            "generic/google_sdk/generic", "", "andy", "ttvm_hdragon", ""};
    /**
     * 模拟器型号
     */
    private static final String[] modelKeywords = {"sdk", "google_sdk", "android sdk",
            "emulator", "", "tiantianvm", "andy", "mumu", "android sdk built for x86"};
    /**
     * 模拟器制造商
     */
    private static final String[] manufacturerKeywords = {"netease", "tiantianvm", "genymotion", "emulator", "andy", ""};
    /**
     * 模拟器产品
     */
    private static final String[] productKeywords = {"", "", "", "", "", ""};
    /**
     * 模拟器品牌
     */
    private static final String[] brandKeywords = {"", "", "", "",
            "", "", "", "", ""};

    /**
     * Each true check adds one, with no weighting. If build, thermal zones, sensors, cameras and
     * Bluetooth hit, the count is 5 and the result is true; with any four hits it is false. The
     * context is used only for the sensor and camera checks.
     */
    public static boolean isSimulator(Context context) {
        int isSimulatorCount = 0;
        if(checkBuild()) {
            isSimulatorCount++;
            MbiLog.i("checkBuild: true");
        }
        if(checkSystemProps()) {
            isSimulatorCount++;
            MbiLog.i("checkProp: true");
        }
        if(checkEmulatorFiles()) {
            isSimulatorCount++;
            MbiLog.i("checkFile: true");
        }
        if(checkThermalZones()) {
            isSimulatorCount++;
            MbiLog.i("checkCpuTemp: true");
        }
        if(checkCpuInfo()) {
            isSimulatorCount++;
            MbiLog.i("checkCpu: true");
        }
        if(checkProcVersion()) {
            isSimulatorCount++;
            MbiLog.i("checkVersion: true");
        }
        if(checkSensors(context)) {
            isSimulatorCount++;
            MbiLog.i("checkSensor: true");
        }
        if(checkCameras(context)) {
            isSimulatorCount++;
            MbiLog.i("checkCamera: true");
        }
        if(checkBluetooth()) {
            isSimulatorCount++;
            MbiLog.i("checkBlueTooth: true");
        }
        MbiLog.i("isSimulator count(阈值为" + SIMULATOR_VALUE + "，大于等于" + SIMULATOR_VALUE + "即为模拟器)：" + isSimulatorCount);
        return isSimulatorCount >= SIMULATOR_VALUE;
    }

    /**
     * 检测Build参数
     *
     * @return
     */
    private static boolean checkBuild() {
        // Each Build field is lowercased and tested for each keyword as a substring; every hit
        // sets the result and appends the field to the log text. For os.arch and HARDWARE an empty
        // value also counts as a hit, whereas the other fields must be non-empty to match. DEVICE
        // is matched against the brand list.
        StringBuilder stringBuilder = new StringBuilder();
        boolean isSimulator = false;
        try {
            String cpuArch = System.getProperty("os.arch");
            for (String arch : cpuArchKeywords) {
                if (TextUtils.isEmpty(cpuArch) || cpuArch.toLowerCase().contains(arch)) {
                    isSimulator = true;
                    stringBuilder.append(", cpuArch: ").append(cpuArch);
                }
            }
            String hardware = Build.HARDWARE;
            for (String keyword : hardwareKeywords) {
                if (TextUtils.isEmpty(hardware) || hardware.toLowerCase().contains(keyword)) {
                    isSimulator = true;
                    stringBuilder.append(", hardware: ").append(hardware);
                }
            }
            String fingerprint = Build.FINGERPRINT;
            for (String keyword : fingerprintKeywords) {
                if (!TextUtils.isEmpty(fingerprint) && fingerprint.toLowerCase().contains(keyword)) {
                    isSimulator = true;
                    stringBuilder.append(", fingerprint: ").append(fingerprint);
                }
            }
            String model = Build.MODEL;
            for (String keyword : modelKeywords) {
                if (!TextUtils.isEmpty(model) && model.toLowerCase().contains(keyword)) {
                    isSimulator = true;
                    stringBuilder.append(", model: ").append(model);
                }
            }
            String manufacturer = Build.MANUFACTURER;
            for (String keyword : manufacturerKeywords) {
                if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains(keyword)) {
                    isSimulator = true;
                    stringBuilder.append(", manufacturer: ").append(manufacturer);
                }
            }
            String product = Build.PRODUCT;
            for (String keyword : productKeywords) {
                if (!TextUtils.isEmpty(product) && product.toLowerCase().contains(keyword)) {
                    isSimulator = true;
                    stringBuilder.append(", product: ").append(product);
                }
            }
            String brand = Build.BRAND;
            for (String keyword : brandKeywords) {
                if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains(keyword)) {
                    isSimulator = true;
                    stringBuilder.append(", brand: ").append(brand);
                }
            }
            String device = Build.DEVICE;
            for (String keyword : brandKeywords) {
                if (!TextUtils.isEmpty(device) && device.toLowerCase().contains(keyword)) {
                    isSimulator = true;
                    stringBuilder.append(", device: ").append(device);
                }
            }
        } catch (Exception ex) {
            MbiLog.i(ex.getMessage());
        }
        MbiLog.i(stringBuilder.toString());
        return isSimulator;
    }

    /**
     * 检查CPU信息
     *
     * @return
     */
    private static boolean checkCpuInfo() {
        // Starts as true and becomes false once any line contains "hardware" in any case, so a
        // cpuinfo without such a line counts as a hit. A read error returns false, so an
        // unreadable file does not add a point.
        boolean isSimulator = true;
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.toLowerCase().contains("hardware")) {
                    MbiLog.i("" + line);
                    isSimulator = false;
                    break;
                }
            }
            bufferedReader.close();
        } catch (Exception ex) {
            MbiLog.i(ex.getMessage());
            isSimulator = false;
        }
        return isSimulator;
    }

    /**
     * 检测CPU温度感应文件数量
     *
     * @return
     */
    private static boolean checkThermalZones() {
        // Counts entries under /sys/class/thermal whose name contains "thermal_zone"; fewer than
        // 10 counts as a hit. A missing directory leaves the count at 0 and so also returns true.
        // For example, 6 zones gives true.
        int count = 0;
        File thermalDir = new File("/sys/class/thermal/");
        if (thermalDir.isDirectory()) {
            File[] tempFiles = thermalDir.listFiles();
            if (tempFiles != null) {
                for (File file : tempFiles) {
                    String name = file.getName();
                    if (name.equals(".") || name.equals("..")) {
                        continue;
                    }
                    if (name.toLowerCase().contains("thermal_zone")) {
                        count++;
                    }
                }
            }
        }
        MbiLog.i("checkCpuTemp 存在CPU温度感应文件数量(少于10个即为模拟器): " + count);
        return count < 10;
    }

    /**
     * 检测文件
     *
     * @return
     */
    private static boolean checkEmulatorFiles() {
        // Returns true at the first listed path that exists and skips the rest.
        String[] knownFiles = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""};
        for (String file : knownFiles) {
            if (new File(file).exists()) {
                MbiLog.i("checkFile 存在模拟器框架文件: " + file);
                return true;
            }
        }
        return false;
    }

    /**
     * 检测系统属性
     *
     * @return
     */
    private static boolean checkSystemProps() {
        // Queries each property through getprop and returns true at the first value that equals
        // "1" or passes the lowercase keyword test. An exception gives false.
        try {
            String[] knownProps = {
                    "",
                    "",
                    "",
                    "",
                    ""
            };
            for (String knownProp : knownProps) {
                String value = getSystemProp(knownProp);
                if (value.equals("1") || value.toLowerCase().contains("")) {
                    MbiLog.i("checkProp knownProps: " + value);
                    return true;
                }
            }
        } catch (Exception ex) {
            MbiLog.i(ex.getMessage());
        }
        return false;
    }

    /**
     * 检测proc版本
     *
     * @return
     */
    private static boolean checkProcVersion() {
        // Scans the kernel version text line by line and returns true at the first matching line;
        // otherwise it returns false, including on a read error.
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/version"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.toLowerCase().contains("") || line.toLowerCase().contains("")) {
                    MbiLog.i("checkVersion version: " + line);
                    return true;
                }
            }
            bufferedReader.close();
        } catch (Exception ex) {
            MbiLog.i(ex.getMessage());
        }
        return false;
    }

    /**
     * 检测传感器
     *
     * @param context
     * @return
     */
    private static boolean checkSensors(Context context) {
        // Counts sensors of all types; fewer than 20 counts as a hit.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        int count = sensorManager.getSensorList(Sensor.TYPE_ALL).size();
        MbiLog.i("checkSensor 传感器数量(少于20个即为模拟器)：" + count);
        return count < 20;
    }

    /**
     * 获取系统属性
     *
     * @param propText
     * @return
     * @throws IOException
     */
    private static String getSystemProp(String propText) throws IOException {
        // Runs "getprop <name>" in a child process and concatenates its stdout lines without
        // separators. An unset property or a failed exec gives "", never null, so callers can call
        // methods on the result directly.
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            Process process = Runtime.getRuntime().exec("getprop " + propText);
            BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = input.readLine()) != null) {
                builder.append(line);
            }
            input.close();
        } catch (Exception ex) {
            MbiLog.i(ex.getMessage());
        }
        return builder.toString();
    }

    /**
     * A missing adapter or an empty adapter name counts as a hit. An exception, such as a
     * SecurityException from getName without permission, returns false and so adds no point.
     */
    private static boolean checkBluetooth() {
        try {
            BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
            if (myDevice == null) {
                MbiLog.i("checkBlueTooth BluetoothAdapter为null：");
                return true;
            }
            String name = myDevice.getName();
            MbiLog.i("" + name);
            if (TextUtils.isEmpty(name)) {
                return true;
            } else {
                return name.toLowerCase().contains("");
            }
        } catch (Exception e) {
            if (e instanceof SecurityException) {
                MbiLog.i("" + e);
            }
        }
        return false;
    }

    /**
     * Only runs on API 21+, where CameraManager exists. Fewer than 2 camera IDs counts as a hit;
     * older versions and any exception return false.
     */
    @SuppressLint("NewApi")
    private static boolean checkCameras(Context context){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            try{
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                int count=cameraManager.getCameraIdList().length;
                MbiLog.i("checkCamera 摄像头头数量(少于2个即为模拟器)："+count);
                if (count<2){
                    return true;
                }
            }catch (Exception ex){
                MbiLog.i(ex.getMessage());
            }
        }
        return false;
    }
}
