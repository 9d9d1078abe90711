/*
 * Assembles the SDK's runtime settings when constructed with a Context. The log switch and run
 * mode start from ProviderConfig and may be replaced by the CYSwitch.json asset. The final log
 * switch is pushed to every module's logger and to Volley before the mode is logged. The
 * constructor then reads the app name and version, builds Param from CYPlatform.json, loads
 * SdkConfig and the optional CYPlugin.json, and fills the static deviceId. The IP, mock and init
 * values start empty or false and change only later, through attemptUpdateIp and the setters.
 */
package com.ixraro.mgp.sdk.platform.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.downloader.utils.DownloadLog;
import com.ixraro.mgp.sdk.permissions.utils.PermissionLog;
import com.ixraro.mgp.sdk.platform.api.code.Mode;
import com.ixraro.mgp.sdk.platform.bean.CyIP;
import com.ixraro.mgp.sdk.platform.core.ChannelMetaReader;
import com.ixraro.mgp.sdk.platform.network.NetCenter;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformSharedUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;
import com.ixraro.mgp.sdk.volley.Volley;

import org.json.JSONObject;

/**
 * 配置与环境信息
 * <p/>
 * <p>包括参数信息，设置信息等</p>
 */
public class PlatformConfig {

    /**
     * 设备id，初始化时通过 {@link PlatformSharedUtils#getDeviceId(Context)} 获取
     */
    public static String deviceId = "";

    private final String appName;
    private final int appVersionCode;
    private final String appVersionName;
    /**
     * Static and shared by all instances; it stays true until configLandscape is called with an
     * activity.
     */
    private static boolean landscape = true;
    private final Context context;
    private String ip;
    private boolean isMock = false;
    private boolean init = false;
    private Mode mode;
    /**
     * 日志开关，通过 {@link ProviderConfig#ProviderConfig(Context)} 初始化，可由 CYSwitch.json 覆盖
     */
    private boolean isShowLog;
    private Param param;
    private SdkConfig sdkConfig;
    private JSONObject pluginParam;

    public PlatformConfig(final Context context) {
        this.context = context;
        final ProviderConfig config = new ProviderConfig(context);
        isShowLog = config.isShowLog();
        mode = config.getMode();
        try {
            final String switchConfigJson = PlatformUtils.inputStreamToString(context.getAssets().open("CYSwitch.json"));
            final JSONObject switchJson = new JSONObject(switchConfigJson);
            // Once the file parses, missing keys still override the provider values: optInt yields
            // 0 and optBoolean yields false, so a file containing just {} sets the mode from 0 and
            // turns logging off.
            mode = Mode.valueOf(switchJson.optInt("debug_mode"));
            isShowLog = switchJson.optBoolean("show_log");
            PlatformLog.ii("PlatformGame", "Log = " + isShowLog);
            PlatformLog.ii("PlatformGame", "Mode = " + mode);
        } catch (Exception e) {
            PlatformLog.dd("CYSwitch.json未使用，可选");
        }
        // Must run after the switch file is read, so that each logger gets the final value rather
        // than the provider default.
        PlatformLog.setDebugLog(isShowLog);
        MbiLog.setDebugLog(isShowLog);
        DownloadLog.setDebugLog(isShowLog);
        Volley.getInstance().configNetwork(isShowLog, "CY_NETWORK_PLATFORM");
        PermissionLog.setDebugLog(isShowLog);
        UpdateLog.setDebugLog(isShowLog);
        PlatformLog.dd("Log = " + isShowLog);
        PlatformLog.d("Mode = " + mode);
        appName = PlatformUtils.getApplicationName(context);
        appVersionName = PlatformUtils.getAppVersionName(context);
        appVersionCode = PlatformUtils.getAppVersionCode(context);
        // Any exception in this block skips every later step, leaving param, sdkConfig or
        // pluginParam null and deviceId possibly unset. This includes a JSONException from Param
        // or a missing CYPlatform.json.
        try {
            final String paramConfigJson = PlatformUtils.inputStreamToString(context.getAssets().open("CYPlatform.json"));
            final JSONObject paramJson = new JSONObject(paramConfigJson);
            param = new Param(paramJson);
            sdkConfig = SdkConfig.newInstance(context);
            try {
                final String pluginConfigJson = PlatformUtils.inputStreamToString(context.getAssets().open("CYPlugin.json"));
                pluginParam = new JSONObject(pluginConfigJson);
            } catch (final Exception e) {
                // A missing or malformed plugin file is tolerated: an empty object is stored so
                // that getPluginParam does not return null on this path, and loading continues.
                pluginParam = new JSONObject();
                PlatformLog.ee("CYPlugin.json File Not Found :" + e.getMessage());
            }
            deviceId = PlatformSharedUtils.getDeviceId(context);
            // Runs after param exists, because the Param object is passed in.
            ChannelMetaReader.readMetaInfo(context, "cymetainfo.json", param);
            PlatformLog.d(sdkConfig.toString());
            PlatformLog.d(param.toString());
            PlatformLog.dd("初始化参数成功");
        } catch (final Exception e) {
            // param is printed only if it was built before the failure.
            PlatformLog.e("初始化配置异常: " + e.toString() +
                    ",deviceId: " + deviceId +
                    ",param: " + (param == null ? "" : param.toString()));
            e.printStackTrace();
        }
    }

    /**
     * Only the two landscape constants checked here count as landscape. Any other requested
     * orientation, including unspecified, stores false in the shared flag.
     */
    public static boolean configLandscape(final Activity activity) {
        final int orientation = activity.getRequestedOrientation();
        boolean landscapeOrientation = (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        landscape = landscapeOrientation;
        return landscapeOrientation;
    }

    /**
     * 尝试获取外网IP
     */
    public void attemptUpdateIp() {
        // The request is asynchronous, so getIp keeps returning null until onSuccess delivers a
        // non-null result; failures are only logged.
        NetCenter.getInstance().requestIp(new OnRequestListener<CyIP>() {
            @Override
            public void onFailed(final String msg) {
                PlatformLog.e("外网IP获取失败：" + msg);
            }

            @Override
            public void onSuccess(final CyIP cyIP) {
                if (cyIP == null) {
                    PlatformLog.e("外网IP获取失败");
                } else {
                    PlatformLog.d("外网IP：" + cyIP.toString());
                    setIp(cyIP.getIp());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取应用名称
     *
     * @return 应用名称
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 获取接入游戏的版本号
     *
     * @return versionCode
     */
    public int getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * 获取接入游戏的versionName
     *
     * @return versionName
     */
    public String getAppVersionName() {
        return appVersionName;
    }

    /**
     * 获取业务方的Context
     *
     * @return context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 设备id，为空时通过 {@link PlatformSharedUtils#getDeviceId(Context)} 获取
     */
    public String getDeviceId() {
        // Falls back to PlatformSharedUtils when the static value is null or empty, but does not
        // store the result.
        return TextUtils.isEmpty(deviceId) ? PlatformSharedUtils.getDeviceId(context) : deviceId;
    }

    public String getIp() {
        return ip;
    }

    /**
     * 获取运行模式
     */
    public Mode getMode() {
        return mode;
    }

    /**
     * 获取网络类型
     */
    public String getNetworkType() {
        return NetWorkUtils.getNetType(context);
    }

    /**
     * 获取渠道参数
     *
     * @return 渠道参数对象
     */
    public Param getParam() {
        return param;
    }

    /**
     * 获取插件参数
     *
     * @return 插件参数
     */
    public JSONObject getPluginParam() {
        return pluginParam;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * Only these two methods set the init flag; the constructor leaves it false even when every
     * asset loads.
     */
    public void initFailed() {
        init = false;
    }

    public void initSuccess() {
        init = true;
    }

    public boolean isInit() {
        return init;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * 获得日志开关
     *
     * @return true / false
     */
    public boolean isLog() {
        return isShowLog;
    }

    public boolean isMock() {
        return isMock;
    }

    /**
     * Writes the static field, so every PlatformConfig instance sees the value.
     */
    public void setDeviceId(final String deviceId) {
        PlatformConfig.deviceId = deviceId;
    }

    public void setIp(final String ip) {
        this.ip = ip;
    }

    /**
     * 设置是否为 mock 模式
     */
    public void setMock(final boolean isMock) {
        this.isMock = isMock;
    }
}
