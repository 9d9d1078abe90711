/*
 * Sends one-click login reports. onInit stores the context and config, and send checks both,
 * builds parameters and passes them to HttpRequest under the ONE_CLICK_LOGIN key with a
 * OneClickLoginListener. The parameters combine config values and device info with CPU and memory
 * readings. They also carry two ids kept by ShareUtils and the caller's extras. onQuit only logs.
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

public class OneClickLoginReporter extends ReportHandler {

    @Override
    protected void send(String code, Map<String, String> data) {
        MbiLog.d("call one click login report");
        MbiLog.dd("one click login thread tid: " + Thread.currentThread().getId() + ", thread name: " + Thread.currentThread().getName());
        // buildParams dereferences config and context directly, so a send before onInit or with a
        // null config stops here.
        if (config == null || context == null) {
            MbiLog.e("missing parameters, stop reporting");
            return;
        }
        RequestParams requestParams = buildParams(context, config, code, data);

        MbiLog.d("one click login report request params: " + requestParams);
        String key = ReportApi.ReportKey.ONE_CLICK_LOGIN.getKey();
        HttpRequest.getInstance().sendRequest(context, requestParams, key, new OneClickLoginListener(this, data));
    }

    @Override
    protected void onInit(Context context, AppConfig config) {
        MbiLog.d("call one click login init");
        this.context = context;
        this.config = config;
    }

    @Override
    protected void onQuit() {
        MbiLog.d("call one click login quit");
    }

    private RequestParams buildParams(Context context, AppConfig config, String code, Map<String, String> data) {
        // Timestamp from the server-corrected clock, formatted to the second.
        String timeStamp = DateUtils.format2(ServerTime.getInstance().getCorrectedTime(context), "yyyy-MM-dd HH:mm:ss");
        RequestParams params = new RequestParams();


        String hardwareName = config.getDeviceInfo().getDevice();
        String cpuUsage = MbiSystemUtils.getTotalCpuUsage();
        long appBuildTime = config.getDeviceInfo().getAppBuildTime();

        String radioVersion = config.getDeviceInfo().getRadioVersion();
        long systemStartTime = config.getDeviceInfo().getSystemStartTime();
        long systemBuildTime = config.getDeviceInfo().getSystemBuildTime();

        // The user id stored through ShareUtils, which is separate from config.getUserId(); that
        // value fills gameversion below.
        String user_id = ShareUtils.getUserId(context);

        params.putLinked("time", timeStamp);//上报时间
        params.putLinked("appkey", config.getAppId());//项目ID
        params.putLinked("sdkversion", config.getServerName());
        params.putLinked("system", "android"); //系统
        params.putLinked("deviceid", config.getDeviceInfo().getDeviceId());//设备唯一ID
        params.putLinked("gamechannel", config.getAppKey());//渠道号

        params.putLinked("deviceid", config.getDeviceInfo().getDeviceId());//deviceid设备唯一ID
        params.putLinked("Userid",user_id);//用户ID
        params.putLinked("gamechannel", config.getAppKey());
        params.putLinked("gameversion", config.getUserId());//游戏版本号
        // Unlike the game event report, the code is sent as given, with no underscore prefix.
        params.putLinked("code", code); //事件code


        // String readings that are empty or null fall back to the Integer 0; numeric readings and
        // times are sent as returned.
        params.putLinked("hardwarename", TextUtils.isEmpty(hardwareName) ? 0 : hardwareName);
        params.putLinked("cpuusage", TextUtils.isEmpty(cpuUsage) ? 0 : cpuUsage);
        params.putLinked("cpubusfrequency", MbiSystemUtils.getCurCpuFreq());
        params.putLinked("memorytotal", MbiSystemUtils.getMemoryTotalMB());
        params.putLinked("memoryusage", MbiSystemUtils.getMemoryUsageMB(context));

        // The channel id fills oaid, or 0 when it is empty.
        params.putLinked("oaid", TextUtils.isEmpty(config.getChannelId()) ? 0 : config.getChannelId());

        params.putLinked("app_buildtime", appBuildTime);
        params.putLinked("radioversion", TextUtils.isEmpty(radioVersion) ? 0 : radioVersion);
        params.putLinked("system_starttime", systemStartTime);
        params.putLinked("system_buildtime", systemBuildTime);
        params.putLinked("Clientversion", MbiUtils.getClientVersion(config.getPlatformJson()));
        params.putLinked("aly_userid", ShareUtils.getALY_USERID(context));

        // The caller's entries are copied after every fixed field; null data adds nothing.
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                params.putLinked(entry.getKey(), entry.getValue());
            }
        }

        return params;
    }
}
