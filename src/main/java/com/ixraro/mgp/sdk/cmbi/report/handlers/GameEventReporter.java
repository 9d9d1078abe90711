/*
 * Sends game event reports. send requires the context and config that onInit stores. It builds
 * parameters from config values, device info, CPU and memory readings from MbiSystemUtils, stored
 * ids and the caller's extras. It then passes them to HttpRequest under the GAME_EVENT key with a
 * GameEventListener. onQuit only logs.
 */
package com.ixraro.mgp.sdk.cmbi.report.handlers;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.report.ReportHandler;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.DateUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.ServerTime;

import java.util.Map;

public class GameEventReporter extends ReportHandler {

    @Override
    protected void send(String code, Map<String, String> data) {
        MbiLog.dd("game event thread tid: " + Thread.currentThread().getId() + ", thread name: " + Thread.currentThread().getName());
        // buildParams reads both fields without checks, so a call made before onInit ends here
        // after a log line.
        if (config == null || context == null) {
            MbiLog.e("missing parameters, stop reporting");
            return;
        }
        RequestParams requestParams = buildParams(context, config, code, data);

        MbiLog.d("one click login report request params: " + requestParams);
        String key = ReportApi.ReportKey.GAME_EVENT.getKey();
        HttpRequest.getInstance().sendRequest(context, requestParams, key, new GameEventListener(this, data));
    }

    @Override
    protected void onInit(Context context, AppConfig config) {
        MbiLog.d("call game event init");
        this.context = context;
        this.config = config;
    }

    @Override
    protected void onQuit() {
        MbiLog.d("call game event quit");
    }

    private RequestParams buildParams(Context context, AppConfig config, String code, Map<String, String> data) {
        // Server-corrected time, formatted as year-month-day hours:minutes:seconds.
        String timeStamp = DateUtils.format2(ServerTime.getInstance().getCorrectedTime(context), "yyyy-MM-dd HH:mm:ss");

        String hardwareName = config.getDeviceInfo().getDevice();
        // CPU and memory figures are read again on each send, while the build and start times come
        // from config's device info.
        String cpuUsage = MbiSystemUtils.getTotalCpuUsage();
        long appBuildTime = config.getDeviceInfo().getAppBuildTime();

        String radioVersion = config.getDeviceInfo().getRadioVersion();
        long systemStartTime = config.getDeviceInfo().getSystemStartTime();
        long systemBuildTime = config.getDeviceInfo().getSystemBuildTime();


        RequestParams params = new RequestParams();
        params.putLinked("time", timeStamp);

        params.putLinked("appkey", config.getAppId());
        params.putLinked("sdkversion", config.getServerName());
        params.putLinked("system", "android");
        params.putLinked("gamechannel", config.getAppKey());
        params.putLinked("deviceid", config.getDeviceInfo().getDeviceId());
        params.putLinked("gameversion", config.getUserId());

        // The code gets an underscore prefix: "level_up" is sent as "_level_up", and a null code
        // becomes "_null".
        params.putLinked("code", "_" + code);

        // An empty or null hardware name, CPU usage or radio version is replaced by the Integer 0
        // rather than an empty string.
        params.putLinked("hardwarename", TextUtils.isEmpty(hardwareName) ? 0 : hardwareName);
        params.putLinked("cpuusage", TextUtils.isEmpty(cpuUsage) ? 0 : cpuUsage);

        params.putLinked("cpubusfrequency", MbiSystemUtils.getCurCpuFreq());
        params.putLinked("memorytotal", MbiSystemUtils.getMemoryTotalMB());
        params.putLinked("memoryusage", MbiSystemUtils.getMemoryUsageMB(context));

        params.putLinked("oaid", TextUtils.isEmpty(config.getChannelId()) ? 0 : config.getChannelId());

        params.putLinked("app_buildtime", appBuildTime);
        params.putLinked("radioversion", TextUtils.isEmpty(radioVersion) ? 0 : radioVersion);
        params.putLinked("system_starttime", systemStartTime);
        params.putLinked("system_buildtime", systemBuildTime);
        // MbiUtils derives the client version from config's platform JSON.
        params.putLinked("Clientversion", MbiUtils.getClientVersion(config.getPlatformJson()));
        params.putLinked("aly_userid", ShareUtils.getALY_USERID(context));

        // Caller entries follow the fixed fields; null data adds none.
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                params.putLinked(entry.getKey(), entry.getValue());
            }
        }

        return params;
    }
}
