/*
 * Drives the OAID lookup. doGetOAID does nothing when a usable value is already stored; otherwise
 * it runs an OaidTask on a new thread. That task tries the newer identifier SDK through
 * fetchNewOaid and, on "-1" or "-2", falls back to fetchLegacyOaid. The final value reaches
 * OaidStoreCallback, which persists it. loadOAIDSo loads the bundled msaoaidsec native library
 * when the APK contains it for any listed ABI.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.a.StringPair;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.oaid.DeviceID;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

import java.util.zip.ZipFile;

public class OAIDManager {

    static void fetchNewOaid(Context context, AppConfig activeRequest, OaidCallback callback) {
        try {
            // Probes for the new SDK without initializing the class; if it is absent, the
            // ClassNotFoundException lands in the catch and the caller gets "-2".
            Class.forName("com.bun.miitmdid.core.CertChecker", false, OAIDManager.class.getClassLoader());
            new OaidSdkListener().initOaidSdk(context, activeRequest, new OaidCallbackWrapper(callback));
        } catch (Exception e) {
            MbiLog.e("新版OAID库不存在");
            callback.onOaidResult("-2");
        }
    }

    private static void fetchOaidAsync(Context context,
                                              AppConfig activeRequest,
                                              OaidCallback callback) {
        // Runs off the calling thread, so callbacks may arrive on a background thread rather than
        // the caller's.
        new Thread(new OaidTask(context, activeRequest, callback)).start();
    }

    public static void doGetOAID(Context context, AppConfig activeRequest, StringPair listener) {
        String localOAID = ShareUtils.getOAID(context);
        MbiLog.i("本机存储的OAID为: " + localOAID);
        // A fetch starts for an empty stored value or for "-1" (certificate problem); a stored
        // "-2" or real OAID is kept and no fetch starts.
        if (TextUtils.isEmpty(localOAID) || localOAID.equals("-1")) {
            MbiLog.i("开始执行读取OAID操作");
            fetchOaidAsync(context, activeRequest, new OaidStoreCallback(context, activeRequest, listener));
        }
    }

    public static void loadOAIDSo(Context context) {
        try {
            String[] abis = {"arm64-v8a", "armeabi-v7a", "x86", "x86_64"};
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // The APK zip is only scanned to see whether any ABI folder holds the library;
            // loadLibrary is then called at most once, by name, and the platform resolves it.
            try (ZipFile zipFile = new ZipFile(applicationInfo.sourceDir)) {
                for (String abi : abis) {
                    String path = "lib/" + abi + "/libmsaoaidsec.so";
                    if (zipFile.getEntry(path) != null) {
                        MbiLog.i("OAID SDK so文件存在开始加载: "+abi);
                        System.loadLibrary("msaoaidsec");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions, such as an unreadable APK, are logged and not rethrown.
            MbiLog.e("so加载文件异常: "+e.getMessage());
        }
    }

    static void fetchLegacyOaid(Context context, OaidCallback callback) {
        // When the legacy library reports the device as unsupported, "-2" is returned at once
        // without an async call.
        if (DeviceID.supportedOAID(context)) {
            DeviceID.getOAID(context, new LegacyOaidGetterCallback(callback));
        } else {
            MbiLog.e("旧版OAID库; 当前设备不支持获取OAID");
            callback.onOaidResult("-2");
        }
    }
}
