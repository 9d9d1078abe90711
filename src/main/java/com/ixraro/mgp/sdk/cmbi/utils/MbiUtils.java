package com.ixraro.mgp.sdk.cmbi.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.ixraro.mgp.sdk.cmbi.bean.StartMagicBean;
import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.a.StringPair;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.FileUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.DateUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.ServerTime;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class MbiUtils {

    /**
     * 获取基础日志部分内容
     */
    private static String getBaseSegment(AppConfig config) {

        long total = config.getDeviceInfo().getAppBuildTime();
        String driver = config.getDeviceInfo().getRadioVersion();
        long cpuFreq = config.getDeviceInfo().getSystemStartTime();
        long free = config.getDeviceInfo().getSystemBuildTime();
        String cpuInfo = config.getDeviceInfo().getOaid();
        StringBuilder segment = new StringBuilder();
        segment.append('\u0001').append(TextUtils.isEmpty(cpuInfo) ? 0 : cpuInfo)
                .append('\u0001').append(total)
                .append('\u0001').append(TextUtils.isEmpty(driver) ? 0 : driver)
                .append('\u0001').append(cpuFreq)
                .append('\u0001').append(free);
        return segment.toString();
    }

    public static boolean checkSelfPermission(Context context, String perm) {
        List<String> list = getManifestPermissions(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return list != null && list.contains(perm);
        }
        if (list != null && list.size() > 0 && list.contains(perm)
                && context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 获取登录日志
     */
    public static String getAccountLoginLog(AppConfig config, String account) {

        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        StringBuffer accountLoginSb = new StringBuffer();
        accountLoginSb.append(time)
                .append('\u0001').append(config.getAppId())
                .append(getDeviceSegment(config))
                .append('\u0001').append("7010")
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append(account)
                .append('\u0001').append(getClientVersion(config.getPlatformJson()));

        return accountLoginSb.toString();
    }

    /**
     * 激活发送上报
     */
    public static String getActiveContent(AppConfig config) {
        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        StringBuffer activeContentSb = new StringBuffer();
        activeContentSb.append(time)
                .append(getDeviceSegment(config))
                .append('\u0001').append("1001")
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append(getClientVersion(config.getPlatformJson()));
        return activeContentSb.toString();
    }

    public static RequestParams getActiveParams(Context context, AppConfig config, StringPair listener) {
        try {
            String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");

            String mediaName = "organic";
            String mediaChannelId = "organic";
            if (listener != null) {
                mediaName = TextUtils.isEmpty(listener.getFirst()) ? "organic" : listener.getFirst();
                mediaChannelId = TextUtils.isEmpty(listener.getSecond()) ? "organic" : listener.getSecond();
            }
            MbiLog.d("mediaName:" + mediaName + " mediaChannelId:" + mediaChannelId);

            RequestParams params = new RequestParams();
            params.putLinked("appkey", config.getAppId());
            params.putLinked("time", time);
            params.putLinked("deviceid", config.getDeviceInfo().getDeviceId());
            params.putLinked("gamechannel", config.getAppKey());
            params.putLinked("gameversion", config.getUserId());
            params.putLinked("operators", config.getDeviceInfo().getOperators());
            params.putLinked("system", "Android" + config.getDeviceInfo().getSystemVersion());
            params.putLinked("device", config.getDeviceInfo().getDevice());
            params.putLinked("resolution", config.getDeviceInfo().getResolution());
            params.putLinked("network", config.getDeviceInfo().getNetwork());
            params.putLinked("isjailbreak", config.getDeviceInfo().getJailbreak());
            params.putLinked("isSimulator", config.getDeviceInfo().getSimulator());
            params.putLinked("code", 1000);
            params.putLinked("version", config.getServerName());
            params.putLinked("CPU", config.getDeviceInfo().getCpu());
            params.putLinked("uniqueid", ShareUtils.getUUID(context));
            params.putLinked("Clientversion", getClientVersion(config.getPlatformJson()));
            params.putLinked("imei", ShareUtils.getIMEI(context));
            params.putLinked("oaid", TextUtils.isEmpty(config.getChannelId()) ? 0 : config.getChannelId());
            params.putLinked("idfa", "");
            params.putLinked("ua", MbiSystemUtils.getUserAgent(context));
            params.putLinked("public_ip", config.getSessionId());
            params.putLinked("model", MbiSystemUtils.getModel2());
            params.putLinked("android_id", MbiSystemUtils.getAndroidId(context));
            params.putLinked("media", mediaName);
            params.putLinked("mediagamechannel", mediaChannelId);
            params.putLinked("AAAttribution", "");
            params.putLinked("first_caid", "");
            return params;
        } catch (Exception e) {
            MbiLog.e("getActiveParams() Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * 获取鉴权日志
     */
    public static String getAuthLog(AppConfig config, String interfaceName, String RT) {

        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        long useTime = config.getDeviceInfo().getUseTime();
        StringBuffer accountLoginSb = new StringBuffer();
        accountLoginSb.append(time)
                .append('\u0001').append(config.getAppId())
                .append(getDeviceSegment(config))
                .append('\u0001').append("8001")
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append(interfaceName)
                .append('\u0001').append(RT)
                .append('\u0001').append(useTime)
                .append('\u0001').append(getClientVersion(config.getPlatformJson()));

        return accountLoginSb.toString();
    }


    /**
     * 获取客户端版本号
     */
    public static String getClientVersion(JSONObject platformJson) {
        String clientVersion = platformJson.optString("Clientversion");
        return TextUtils.isEmpty(clientVersion) ? "0" : clientVersion;
    }

    /**
     * 获取崩溃和错误日志
     */
    public static String getCrashErrorLog(AppConfig config, String errorLevel, String errorDetail, long errorTime) {

        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        String formattedErrorTime = "";
        try {
            formattedErrorTime = DateUtils.format2(errorTime, "yyyy-MM-dd HH:mm:ss");
        } catch (Exception ex) {
            MbiLog.i(ex.getMessage());
        }

        StringBuffer crashErrorSb = new StringBuffer();
        crashErrorSb.append(time)
                .append('\u0001').append(config.getAppId())
                .append(getDeviceSegment(config))
                .append('\u0001').append("6001")
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append(formattedErrorTime)
                .append('\u0001').append(errorLevel)
                .append('\u0001').append(errorDetail)
                .append('\u0001').append(getClientVersion(config.getPlatformJson()));
        return crashErrorSb.toString();
    }

    /**
     * 获取游戏录日志
     */
    public static String getGameEventContent(Context context, AppConfig config, String eventName) {
        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        String deviceId = config.getDeviceInfo().getDevice();
        String cpuUseRate = MbiSystemUtils.getTotalCpuUsage();

        StringBuffer gameEventSb = new StringBuffer();
        gameEventSb.append(time)
                .append('\u0001').append("_").append(eventName)
                .append('\u0001').append(TextUtils.isEmpty(deviceId) ? 0 : deviceId)//deviceId
                .append('\u0001').append(TextUtils.isEmpty(cpuUseRate) ? 0 : cpuUseRate)//cpu
                .append('\u0001').append(MbiSystemUtils.getCurCpuFreq())//CPU频率
                .append('\u0001').append(MbiSystemUtils.getMemoryTotalMB())//内存
                .append('\u0001').append(MbiSystemUtils.getMemoryUsageMB(context))//当前内存
                .append(getBaseSegment(config))
                .append('\u0001').append(getClientVersion(config.getPlatformJson()));
        return gameEventSb.toString();
    }

    /**
     * 获取游戏录日志首行
     */
    public static String getGameEventFirstLine(AppConfig config, String eventName) {
        StringBuffer firstLineSb = new StringBuffer();
        //首行
        firstLineSb.append("#").append(config.getAppId())
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append("android")
                .append('\u0001').append(config.getAppKey())
                .append('\u0001').append(config.getDeviceInfo().getDeviceId())
                .append('\u0001').append(eventName)
                .append('\u0001').append("V" + config.getUserId());
        return firstLineSb.toString();
    }

    /**
     * 获取游戏录日志
     */
    public static String getGameEventNewLog(Context context, AppConfig config, String eventName, String eventId) {
        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        String deviceId = config.getDeviceInfo().getDevice();
        String cpuUseRate = MbiSystemUtils.getTotalCpuUsage();

        StringBuffer gameEventNewSb = new StringBuffer();
        gameEventNewSb.append(time)
                .append('\u0001').append(config.getAppId())
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append("android")
                .append('\u0001').append(config.getAppKey())
                .append('\u0001').append(config.getDeviceInfo().getDeviceId())//deviceId
                .append('\u0001').append(eventName)
                .append('\u0001').append(config.getUserId())
                .append('\u0001').append("_" + eventId)
                .append('\u0001').append(TextUtils.isEmpty(deviceId) ? 0 : deviceId)//deviceId
                .append('\u0001').append(TextUtils.isEmpty(cpuUseRate) ? 0 : cpuUseRate)//cpu
                .append('\u0001').append(MbiSystemUtils.getCurCpuFreq())//CPU频率
                .append('\u0001').append(MbiSystemUtils.getMemoryTotalMB())//内存
                .append('\u0001').append(MbiSystemUtils.getMemoryUsageMB(context))//当前内存
                .append(getBaseSegment(config))
                .append('\u0001').append(getClientVersion(config.getPlatformJson()))
                .append('\u0001').append(ShareUtils.getALY_USERID(context));
        return gameEventNewSb.toString();
    }

    /**
     * 获取接口日志
     */
    public static String getInterfaceLog(AppConfig config, String interfaceName, String url) {

        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        try {
            url = new String(Base64.encode(url.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");

        } catch (UnsupportedEncodingException e) {
            MbiLog.i(e.getMessage());

        }
        long useTime = config.getDeviceInfo().getUseTime();

        StringBuffer accountLoginSb = new StringBuffer();
        accountLoginSb.append(time)
                .append('\u0001').append(config.getAppId())
                .append(getDeviceSegment(config))
                .append('\u0001').append(interfaceName)
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append(url)
                .append('\u0001').append(useTime)
                .append('\u0001').append(getClientVersion(config.getPlatformJson()));

        return accountLoginSb.toString();
    }

    /**
     * 获取登录按钮内容
     */
    public static String getLoginButContent(AppConfig config) {

        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");

        StringBuffer content = new StringBuffer();
        content.append(time)
                .append(getDeviceSegment(config))
                .append('\u0001').append("2015")
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append(getClientVersion(config.getPlatformJson()));

        return content.toString();
    }

    /**
     * 获取登录内容
     */
    public static String getLoginContent(AppConfig config, String switchUserId, String accountName, String wxpm) {
        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");

        StringBuffer content = new StringBuffer();
        content.append(time)
                .append(getDeviceSegment(config))
                .append('\u0001').append(TextUtils.isEmpty(switchUserId) ? 0 : switchUserId)
                .append('\u0001').append(TextUtils.isEmpty(accountName) ? 0 : accountName)
                .append('\u0001').append(TextUtils.isEmpty(wxpm) ? 0 : wxpm)
                .append('\u0001').append("2060")
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append(getClientVersion(config.getPlatformJson()));

        return content.toString();
    }

    public static List<String> getManifestPermissions(Context context) {

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return Arrays.asList(packageInfo.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 获取在线数据日志
     */
    public static String getOnlineContent(Context context, AppConfig config, String name, String value) {
        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        String deviceId = config.getDeviceInfo().getDevice();
        String cpuUseRate = MbiSystemUtils.getTotalCpuUsage();

        StringBuffer content = new StringBuffer();
        content.append(time)
                .append(getDeviceSegment(config))
                .append('\u0001').append(TextUtils.isEmpty(name) ? 0 : name)
                .append('\u0001').append(TextUtils.isEmpty(value) ? 0 : value)
                .append('\u0001').append("9950")
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append(TextUtils.isEmpty(deviceId) ? 0 : deviceId)
                .append('\u0001').append(TextUtils.isEmpty(cpuUseRate) ? 0 : cpuUseRate)
                .append('\u0001').append(MbiSystemUtils.getCurCpuFreq())//CPU频率
                .append('\u0001').append(MbiSystemUtils.getMemoryTotalMB())//内存
                .append('\u0001').append(MbiSystemUtils.getMemoryUsageMB(context))//当前内存
                .append('\u0001').append(getClientVersion(config.getPlatformJson()));
        return content.toString();
    }

    /**
     * 获取页面按钮日志
     */
    public static String getPageBtnLog(AppConfig config, String pageName, String btnName) {

        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        long useTime = config.getDeviceInfo().getUseTime();

        StringBuffer accountLoginSb = new StringBuffer();
        accountLoginSb.append(time)
                .append('\u0001').append(config.getAppId())
                .append(getDeviceSegment(config))
                .append('\u0001').append("7001")
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append(pageName)
                .append('\u0001').append(btnName)
                .append('\u0001').append(useTime)
                .append('\u0001').append(getClientVersion(config.getPlatformJson()));

        return accountLoginSb.toString();
    }

    /**
     * 获取支付按钮内容
     */
    public static String getPayBtnContent(AppConfig config, String order, String money, String productId, String payType) {
        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");

        StringBuffer content = new StringBuffer();
        content.append(time)
                .append(getDeviceSegment(config))
                .append('\u0001').append(TextUtils.isEmpty(order) ? 0 : order)
                .append('\u0001').append(TextUtils.isEmpty(productId) ? 0 : productId)
                .append('\u0001').append(TextUtils.isEmpty(payType) ? 0 : payType)
                .append('\u0001').append(TextUtils.isEmpty(money) ? 0 : money)
                .append('\u0001').append("5005")
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append(getClientVersion(config.getPlatformJson()));

        return content.toString();
    }

    public static JSONObject getPlatformJson(Context context) {
        JSONObject platformJson = null;

        try {
            String json;
            try (InputStream inputStream = context.getAssets().open("CYPlatform.json")) {
                json = FileUtils.readStream(inputStream);
            }
            platformJson = new JSONObject(json);
        } catch (Exception ex) {
            platformJson = new JSONObject();
        }
        return platformJson;
    }

    /**
     * 生成32位UUID
     */
    public static String getRandomUUID() {
        String uuid = (UUID.randomUUID().toString().replaceAll("\\-", "") + "AAAAAAAAA");
        if (uuid != null && uuid.length() > 32) {
            uuid = uuid.substring(0, 32);
        }
        return uuid;
    }

    /**
     * 获取服务器计时埋点所需的参数
     */
    public static RequestParams getStartBFParams(Context context, JSONObject platform, String appKey, String userId, String serverName, String loginVersion) {

        String time1 = DateUtils.format3(ServerTime.getInstance().getCorrectedTime(context), "yyyy-MM-dd HH:mm:ss");

        RequestParams params = new RequestParams();
        params.putLinked("time", time1);
        params.putLinked("appkey", appKey);
        params.putLinked("uniqueid", ShareUtils.getUUID(context));
        params.putLinked("gamechannel", userId);
        params.putLinked("gameversion", serverName);
        params.putLinked("version", loginVersion);
        params.putLinked("Clientversion", getClientVersion(platform));

        return params;
    }

    /**
     * 获取启动类型文件内容
     */
    public static String getStartContent(Context context, AppConfig config) {

        String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        String cpuInfo = config.getDeviceInfo().getCpu();
        StringBuffer contentSb = new StringBuffer();
        contentSb.append(time)
                .append(getDeviceSegment(config))
                .append('\u0001').append("1000")
                .append('\u0001').append(config.getServerName())
                .append('\u0001').append(TextUtils.isEmpty(cpuInfo) ? 0 : cpuInfo)
                .append(getBaseSegment(config))
                .append('\u0001').append(getClientVersion(config.getPlatformJson()))
                .append('\u0001').append(ShareUtils.getUUID(context))
                .append('\u0001').append("")
                .append('\u0001').append(ShareUtils.getIMEI(context))
                .append('\u0001').append(MbiSystemUtils.getUserAgent(context))
                .append('\u0001').append(config.getSessionId())
                .append('\u0001').append(MbiSystemUtils.getModel2())
                .append('\u0001').append(MbiSystemUtils.getAndroidId(context))
                .append('\u0001').append(config.getDeviceInfo().getSimulator());

        String mediaName = "organic";
        String mediaChannelId = "organic";
        if (config.getListener() != null) {
            mediaName = TextUtils.isEmpty(config.getListener().getFirst()) ? "organic" : config.getListener().getFirst();
            mediaChannelId = TextUtils.isEmpty(config.getListener().getSecond()) ? "organic" : config.getListener().getSecond();
        }
        contentSb.append('\u0001').append(mediaName)
                .append('\u0001').append(mediaChannelId)
                .append('\u0001').append("")
                .append('\u0001').append("");
        return contentSb.toString();
    }

    /**
     * 发送激活请求
     */
    public static void startActiveSend(Context uiContext, AppConfig config, StringPair listener) {
        MbiLog.i("开始发送激活请求");
        String oaid = ShareUtils.getOAID(uiContext);
        if (!TextUtils.isEmpty(oaid) && (oaid.equals("-1") || oaid.equals("-2"))) {
            oaid = "";
        }
        if (TextUtils.isEmpty(oaid)) {
            MbiLog.i("发送激活请求时OAID为空");
            ShareUtils.setActiveRequestOaidIsNull(uiContext, true);
        }
        config.setChannelId(oaid);
        RequestParams params = getActiveParams(uiContext, config, listener);
        HttpRequest.getInstance().sendRequest(uiContext, params, ":8443/sdkstart.html", new ActivationReportListener(uiContext, config, params));
    }

    public static void startMagicSend(Context uiContext, AppConfig config, StartMagicBean startMagicBean) {
        MbiLog.i("start magic send");
        RequestParams params = buildMagicParams(uiContext, config, startMagicBean);
        HttpRequest.getInstance().sendRequest(uiContext, params, ":8443/sdkstart.html", new StartReportListener(config, uiContext, params));
    }

    /**
     * 获取设备信息部分内容
     */
    private static String getDeviceSegment(AppConfig config) {

        String deviceId = config.getDeviceInfo().getDeviceId();
        String appKey = config.getAppKey();
        String userId = config.getUserId();
        String operator = config.getDeviceInfo().getOperators();
        String system = config.getDeviceInfo().getSystemVersion();
        String device = config.getDeviceInfo().getDevice();
        String resolution = config.getDeviceInfo().getResolution();
        String network = config.getDeviceInfo().getNetwork();
        int isJailBreak = config.getDeviceInfo().getJailbreak();

        StringBuilder segment = new StringBuilder();
        segment.append('\u0001').append(TextUtils.isEmpty(deviceId) ? 0 : deviceId)
                .append('\u0001').append(TextUtils.isEmpty(appKey) ? 0 : appKey)
                .append('\u0001').append(TextUtils.isEmpty(userId) ? 0 : userId)
                .append('\u0001').append(TextUtils.isEmpty(operator) ? 0 : operator)
                .append('\u0001').append(TextUtils.isEmpty(system) ? 0 : "Android" + system)
                .append('\u0001').append(TextUtils.isEmpty(device) ? 0 : device)
                .append('\u0001').append(TextUtils.isEmpty(resolution) ? 0 : resolution)
                .append('\u0001').append(TextUtils.isEmpty(network) ? 0 : network)
                .append('\u0001').append(isJailBreak);


        return segment.toString();
    }

    /**
     * 向文件末尾追加一行内容
     */
    static boolean appendLine(File file, String content) {
        FileWriter fileWriter = null;
        BufferedWriter writer = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fileWriter = new FileWriter(file, true);
            writer = new BufferedWriter(fileWriter);
            writer.write(content + "\r\n");
            writer.flush();
            return true;
        } catch (FileNotFoundException e) {
            MbiLog.e(e);
        } catch (IOException e) {
            MbiLog.e(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    MbiLog.e(e);
                }
            }
        }

        return false;
    }

    /**
     * 组装请求参数
     */
    private static RequestParams buildMagicParams(Context uiContext, AppConfig config, StartMagicBean startMagicBean) {
        try {
            String time = DateUtils.format3(config.getDeviceInfo().getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
            String mediaName = "organic";
            String mediaGameChannel = "";
            if (startMagicBean != null) {
                if (!TextUtils.isEmpty(startMagicBean.getMediaGameChannel())) {
                    mediaGameChannel = startMagicBean.getMediaGameChannel();
                }
            }
            String reSolution = "";
            if (startMagicBean != null) {
                if (!TextUtils.isEmpty(startMagicBean.getResolution())) {
                    reSolution = startMagicBean.getResolution();
                }
            }
            String deviceId = "";
            if (startMagicBean != null) {
                if (!TextUtils.isEmpty(startMagicBean.getDeviceId())) {
                    deviceId = startMagicBean.getDeviceId();
                }
            }
            String ip = "";
            if (startMagicBean != null) {
                if (!TextUtils.isEmpty(startMagicBean.getIp())) {
                    ip = startMagicBean.getIp();
                }
            }
            String ua = "";
            if (startMagicBean != null) {
                if (!TextUtils.isEmpty(startMagicBean.getUa())) {
                    ua = startMagicBean.getUa();
                }
            }
            String oaid = "";
            if (startMagicBean != null) {
                if (!TextUtils.isEmpty(startMagicBean.getOaid())) {
                    oaid = startMagicBean.getOaid();
                }
            }
            String androidId = "";
            if (startMagicBean != null) {
                if (!TextUtils.isEmpty(startMagicBean.getAndroidId())) {
                    androidId = startMagicBean.getAndroidId();
                }
            }
            String idfa = "";
            if (startMagicBean != null) {
                if (!TextUtils.isEmpty(startMagicBean.getIdfa())) {
                    idfa = startMagicBean.getIdfa();
                }
            }
            String clientVersion = "";
            if (startMagicBean != null) {
                if (!TextUtils.isEmpty(startMagicBean.getClientVersion())) {
                    clientVersion = startMagicBean.getClientVersion();
                }
            }
            MbiLog.d("mediaName:" + mediaName + " mediaChannelId:" + mediaGameChannel);

            RequestParams params = new RequestParams();
            params.putLinked("appkey", config.getAppId());
            params.putLinked("time", time);
            params.putLinked("deviceid", deviceId);
            params.putLinked("gamechannel", config.getAppKey());
            params.putLinked("gameversion", config.getUserId());
            params.putLinked("operators", config.getDeviceInfo().getOperators());
            params.putLinked("system", "Android" + config.getDeviceInfo().getSystemVersion());
            params.putLinked("device", config.getDeviceInfo().getDevice());
            params.putLinked("resolution", reSolution);
            params.putLinked("network", config.getDeviceInfo().getNetwork());
            params.putLinked("isjailbreak", config.getDeviceInfo().getJailbreak());
            params.putLinked("isSimulator", config.getDeviceInfo().getSimulator());
            params.putLinked("code", 1000);
            params.putLinked("version", config.getServerName());
            params.putLinked("CPU", config.getDeviceInfo().getCpu());
            params.putLinked("uniqueid", ShareUtils.getUUID(uiContext));
            params.putLinked("Clientversion", clientVersion);
            params.putLinked("imei", ShareUtils.getIMEI(uiContext));
            params.putLinked("oaid", oaid);
            params.putLinked("idfa", idfa);
            params.putLinked("ua", ua);
            params.putLinked("public_ip", ip);
            params.putLinked("model", MbiSystemUtils.getModel2());
            params.putLinked("android_id", androidId);
            params.putLinked("media", "organic");
            params.putLinked("mediagamechannel", mediaGameChannel);
            params.putLinked("AAAttribution", "");
            params.putLinked("first_caid", "");
            return params;
        } catch (Exception e) {
            MbiLog.e("getActiveParams() Exception: " + e.getMessage());
            return null;
        }
    }
}
