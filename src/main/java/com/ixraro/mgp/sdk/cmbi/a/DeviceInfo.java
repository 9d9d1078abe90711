/*
 * Bundles the device facts used in log records: identifiers, operator, model, resolution, root and
 * emulator flags, plus install, boot and build times captured at construction. Time correction
 * comes from the shared ServerTime singleton: recordTime updates its offset and getCurrentTime
 * applies it. Several getters turn empty values into "0" or an empty string. The three timestamp
 * getters query the system again when their cached value is zero.
 */
package com.ixraro.mgp.sdk.cmbi.a;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.ServerTime;

public class DeviceInfo {

    private final Context context;

    private final ServerTime stats;

    private final MbiNumberSharePreUtils numberPrefs;

    private final String deviceId, operator, screenSize, radioVersion;

    private final String productModel;

    /**
     * 1 when root was detected at construction, else 0, as passed in by AppConfig.
     */
    private final int rooted;

    /**
     * 1 for a detected emulator, else 0.
     */
    private final int virtualFlag;
    private long installTime = 0L;
    private long bootTime = 0L;
    private long buildTime = 0L;

    public DeviceInfo(Context context, String deviceId, String operator, String productModel, String screenSize, int rooted, int virtualFlag) {
        this.context = context;
        this.stats = ServerTime.getInstance();
        this.deviceId = deviceId;
        this.operator = operator;
        this.productModel = productModel;
        this.screenSize = screenSize;
        this.rooted = rooted;
        this.virtualFlag = virtualFlag;
        this.numberPrefs = MbiNumberSharePreUtils.getInstance(context);
        this.installTime = MbiSystemUtils.getInstallTime(context);
        this.radioVersion = MbiSystemUtils.getRadioVersion();
        this.bootTime = MbiSystemUtils.getBootTime();
        this.buildTime = MbiSystemUtils.getBuildTime();
    }

    /**
     * Passes a server-reported start time to ServerTime, so later getCurrentTime calls are
     * corrected by the resulting offset.
     */
    public void recordTime(long remoteStartTime) {
        stats.updateOffset(context, remoteStartTime);
    }

    public String getCpu() {
        return Build.CPU_ABI;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevice() {
        return productModel;
    }

    public int getSimulator() {
        return virtualFlag;
    }

    /**
     * A null or empty network type is reported as "0".
     */
    public String getNetwork() {
        String netype = NetWorkUtils.getNetType(context);
        return TextUtils.isEmpty(netype) ? "0" : netype;
    }

    public long getUseTime() {
        return numberPrefs.getNumber();
    }

    /**
     * The stored values "-1" and "-2" become an empty string. Any other value, including null, is
     * returned unchanged.
     */
    public String getOaid() {
        String oaid = ShareUtils.getOAID(context);
        if (!TextUtils.isEmpty(oaid) && (oaid.equals("-1") || oaid.equals("-2"))) {
            return "";
        }
        return oaid;
    }

    public String getOperators() {
        return TextUtils.isEmpty(operator) ? "0" : operator;
    }

    /**
     * Queries the radio version again when the cached one was empty at construction.
     */
    public String getRadioVersion() {
        return TextUtils.isEmpty(radioVersion) ? MbiSystemUtils.getRadioVersion() : radioVersion;
    }

    public String getResolution() {
        return screenSize;
    }

    public long getCurrentTime() {
        return stats.getCorrectedTime(context);
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getJailbreak() {
        return rooted;
    }

    /**
     * Zero means the value was unavailable when cached. Each call then queries it again, and the
     * field is never updated with the result.
     */
    public long getSystemBuildTime() {
        if (buildTime == 0) {
            return MbiSystemUtils.getBuildTime();
        }
        return buildTime;
    }

    /**
     * Same zero fallback as the build time, and the result is not cached.
     */
    public long getSystemStartTime() {
        if (bootTime == 0) {
            return MbiSystemUtils.getBootTime();
        }
        return bootTime;
    }

    /**
     * Same zero fallback, using the context for the install-time query.
     */
    public long getAppBuildTime() {
        if (installTime == 0) {
            return MbiSystemUtils.getInstallTime(context);
        }
        return installTime;
    }
}
