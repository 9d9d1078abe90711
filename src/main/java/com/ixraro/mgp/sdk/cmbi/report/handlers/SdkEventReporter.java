/*
 * Sends SDK event reports. send checks that onInit has set the context and config, then builds
 * parameters from config values, device info, a stored unique id and the caller's extras. It sends
 * them under the SDK_EVENT key with an SdkEventListener. onQuit does nothing.
 */
package com.ixraro.mgp.sdk.cmbi.report.handlers;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.report.ReportHandler;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

import java.util.Map;

public class SdkEventReporter extends ReportHandler {


    @Override
    protected void send(String code, Map<String, String> data) {
        if (config == null || context == null) {
            MbiLog.e("mbiConfig or context is null, report fail");
            return;
        }
        // buildParams reads the config and context fields directly, so it relies on the null check
        // above.
        RequestParams requestParams = buildParams(data);
        HttpRequest.getInstance().sendRequest(context, requestParams, ReportApi.ReportKey.SDK_EVENT.getKey(), new SdkEventListener(this, data));
    }

    @Override
    protected void onInit(Context context, AppConfig config) {
        MbiLog.d("call sdk event init");
        this.context = context;
        this.config = config;
    }

    @Override
    protected void onQuit() {

    }

    private RequestParams buildParams(Map<String, String> data) {


        RequestParams params = new RequestParams();

        params.putLinked("appkey", config.getAppId()); //项目ID
        params.putLinked("gameversion", config.getUserId());//游戏版本号
        params.putLinked("gamechannel", config.getAppKey());//渠道号
        // Unlike the other reporters, time here is the raw device clock in epoch milliseconds, not
        // a formatted server-corrected string.
        long timestamp = System.currentTimeMillis();

        params.putLinked("time",timestamp );  //上报时间
        params.putLinked("uniqueid", ShareUtils.getUUID(context));
        params.putLinked("device", config.getDeviceInfo().getDevice());//手机model
        params.putLinked("deviceid", config.getDeviceInfo().getDeviceId());//设备唯一ID
        params.putLinked("network", config.getDeviceInfo().getNetwork());//网络状态

        params.putLinked("ip", config.getSessionId());
        // No separator is added: system version "10" gives "Android10".
        params.putLinked("system", "Android"+config.getDeviceInfo().getSystemVersion());//操作系统及版本号
        params.putLinked("version", config.getServerName());//sdk版本号


        params.putLinked("isjailbreak", config.getDeviceInfo().getJailbreak());//越狱



        // Caller entries are copied last; SdkEventListener also reads the code it logs from this
        // same map.
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                params.putLinked(entry.getKey(), entry.getValue());
            }
        }


        MbiLog.d("SdkEventReportImpl request params: " + params);
        return params;
    }
}
