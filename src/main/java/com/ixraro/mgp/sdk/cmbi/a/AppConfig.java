/*
 * Holds per-app settings for the logging SDK: the app id, folders for pending logs and zipped
 * batches, a DeviceInfo snapshot built once at construction, and session fields such as user,
 * session, server name and channel that are set later through setters. The constructor also writes
 * first-start, legacy device and operator values to shared preferences. Unless skipped, it starts
 * an OAID fetch that receives this object and the listener. Upload code reads the static domain
 * list through getDomainIndex and advances it with switchDomain, so the domain choice is shared by
 * every instance.
 */
package com.ixraro.mgp.sdk.cmbi.a;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.newoaid.OAIDManager;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.SimulatorDetector;

import java.io.File;

import org.json.JSONObject;

public class AppConfig {
    // 正常使用域名
    public static final String[] domains = {"https://log-primary.example",
            "https://log-backup.example"};
    /**
     * Index into domains. switchDomain can push it past the end of the array, so readers should go
     * through getDomainIndex, which clamps it.
     */
    public static int domainIndex = 0;

    private final String appId;
    private final File baseDir;
    private final File logDir;
    private final boolean active;
    private final JSONObject platformJson;
    private final DeviceInfo deviceInfo;
    private String appKey;
    private String userId;
    private String sessionId;
    private String serverName;
    private String channelId;
    private StringPair listener;


    /**
     * The increment itself has no bound, but the log line goes through getDomainIndex, which
     * clamps it. With two domains, a first call moves 0 to 1. A second call moves it to 2, and the
     * clamp brings it back to 1.
     */
    public static synchronized void switchDomain() {
        domainIndex++;
        MbiLog.i("切换至备用域名：" + domains[getDomainIndex()]);
    }

    public AppConfig(Context context, String appId, String deviceId, String deviceOld, StringPair listener, boolean skipOaId) {
        this.appId = appId;
        platformJson = MbiUtils.getPlatformJson(context);

        // The stored active flag is read first and then written back as the first-start flag.
        // LogScheduler later reads that flag to decide whether to schedule retries.
        this.active = ShareUtils.getActive(context);
        ShareUtils.setFirstStart(context, active);

        ShareUtils.setIMEI(context, deviceOld);
        ShareUtils.setOperator(context);

        // Uses app-specific external files when external storage is mounted and internal files
        // otherwise. Either way the cache path nests under a fixed folder and then the app id.
        File parent = "mounted".equals(Environment.getExternalStorageState()) ? context.getExternalFilesDir("") : context.getFilesDir();
        String cachePath = "ExampleCo" + File.separator + appId + File.separator + "" + "";

        this.baseDir = new File(parent.getAbsolutePath(), cachePath);
        this.logDir = new File(baseDir, "log");

        // resolveDeviceId runs before DeviceInfo is built, so a previously stored id wins over the
        // one passed in.
        deviceInfo = new DeviceInfo(context, resolveDeviceId(context, deviceId), ShareUtils.getOperator(context),
                MbiSystemUtils.getProduct() + " " + MbiSystemUtils.getModel(), getScreenSize(context),
                MbiSystemUtils.getRootAhth() ? 1 : 0, SimulatorDetector.isSimulator(context) ? 1 : 0);
        // The listener argument goes straight to the OAID fetch. The field is assigned only on the
        // next line, so getListener returns null until the constructor finishes.
        if (!skipOaId) {
            OAIDManager.doGetOAID(context, this, listener);
        }
        this.listener = listener;
    }

    /**
     * The first stored device id wins. If preferences hold an empty or missing id, the supplied
     * one is saved and returned; otherwise the saved one replaces it. For example, with "abc"
     * stored and "xyz" passed, the result is "abc".
     */
    private String resolveDeviceId(Context context, String newDeviceId) {
        String deviceId = ShareUtils.getDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            ShareUtils.setDeviceId(context, newDeviceId);
        } else {
            newDeviceId = deviceId;
        }
        MbiLog.d("deviceId = " + newDeviceId);
        return newDeviceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getLogDir() {
        return logDir;
    }

    public File getBaseDir() {
        return baseDir;
    }

    public StringPair getListener() {
        return listener;
    }

    public String getChannelId() {
        return channelId;
    }

    public JSONObject getPlatformJson() {
        return platformJson;
    }

    public String getServerName() {
        return serverName;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Writes the clamped value back into the field. With two domains, any index of 2 or more
     * becomes 1 and stays there.
     */
    public synchronized static int getDomainIndex() {
        if (domainIndex >= domains.length) {
            domainIndex = domains.length - 1;
        }
        return domainIndex;
    }

    public void setUserId(String userid) {
        userId = userid;
    }

    public void setSessionId(String session) {
        sessionId = session;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Puts the smaller side first, whatever the orientation. A 2400 by 1080 reading yields
     * "1080*2400".
     */
    private String getScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int heightPixels = MbiSystemUtils.getScreenHeightSize(manager);
        int widthPixels = MbiSystemUtils.getScreenWidthSize(manager);
        if (widthPixels > heightPixels) {
            int t = heightPixels;
            heightPixels = widthPixels;
            widthPixels = t;
        }
        return String.valueOf(widthPixels) + "*" + String.valueOf(heightPixels);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setListener(StringPair listener) {
        this.listener = listener;
    }
}
