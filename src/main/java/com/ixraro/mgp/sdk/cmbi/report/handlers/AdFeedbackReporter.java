/*
 * Sends ad feedback reports. send checks that onInit has stored a context and config, then builds
 * the request parameters. These come from config values, the media pair, stored identifiers and
 * the caller's extras. send hands them to HttpRequest with an AdFeedbackListener, which reports
 * failures to the shared interceptor. onInit only stores the context and config, and onQuit only
 * logs.
 */
package com.ixraro.mgp.sdk.cmbi.report.handlers;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.a.StringPair;
import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.report.ReportHandler;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.DateUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.ServerTime;

import java.util.Map;

public class AdFeedbackReporter extends ReportHandler {

    @Override
    protected void send(String code, Map<String, String> data) {
        MbiLog.d("call ad feedback report");
        MbiLog.dd("ad feedback thread tid: " + Thread.currentThread().getId() + ", thread name: " + Thread.currentThread().getName());
        // buildParams dereferences config and context without checks, so a send before onInit is
        // dropped here.
        if (config == null || context == null) {
            MbiLog.e("missing parameters, stop reporting");
            return;
        }
        RequestParams requestParams = buildParams(context, config, code, data);

        MbiLog.d("ad feedback report request params: " + requestParams);
        String key = ReportApi.ReportKey.AD_FEEDBACK.getKey();
        HttpRequest.getInstance().sendRequest(context, requestParams, key, new AdFeedbackListener(this, data));
    }

    @Override
    protected void onInit(Context context, AppConfig config) {
        MbiLog.d("call ad feedback init");
        this.context = context;
        this.config = config;
    }

    @Override
    protected void onQuit() {
        MbiLog.d("call ad feedback quit");
    }

    /**
     * Fixed fields go in first; the caller's entries are copied in after them.
     */
    private RequestParams buildParams(Context context, AppConfig config, String code, Map<String, String> data) {

        // Uses the server-corrected clock rather than the raw device clock, formatted to the
        // second on a 24-hour clock.
        String timeStamp = DateUtils.format2(ServerTime.getInstance().getCorrectedTime(context), "yyyy-MM-dd HH:mm:ss");

        RequestParams params = new RequestParams();

        // Both media fields stay "organic" when no pair is set or a part is empty. The first part
        // is the media name and the second the channel id.
        String mediaName = "organic";
        String mediaChannelId  =  "organic";
        StringPair envelopeData = config.getListener();
        if(envelopeData != null){
            // Example: a pair whose first part is "" and second part is "ch7" gives media
            // "organic" and mediagamechannel "ch7".
            mediaName  = TextUtils.isEmpty(envelopeData.getFirst()) ? "organic":envelopeData.getFirst();
            mediaChannelId  = TextUtils.isEmpty(envelopeData.getSecond()) ? "organic":envelopeData.getSecond();
        }
        MbiLog.d("mediaName:"+mediaName+" mediaChannelId:"+mediaChannelId);



        params.putLinked("time", timeStamp);//上报时间
        params.putLinked("appkey", config.getAppId()); //项目ID
        params.putLinked("deviceid", config.getDeviceInfo().getDeviceId());//设备唯一ID
        // When the channel id is empty or null, the ternary puts the Integer 0, a number rather
        // than a string.
        params.putLinked("oaid", TextUtils.isEmpty(config.getChannelId()) ? 0 : config.getChannelId());//oaid

        params.putLinked("imei", ShareUtils.getIMEI(context));//IMEI设备ID
        // idfa and caid are always sent as empty strings.
        params.putLinked("idfa", "");
        params.putLinked("caid", "");

        params.putLinked("code", code);
        params.putLinked("ip", config.getSessionId());
        params.putLinked("ua", MbiSystemUtils.getUserAgent(context));

        params.putLinked("sdkversion", config.getServerName());
        params.putLinked("gameversion", config.getUserId());//游戏版本号

        params.putLinked("media", mediaName);//媒介名称
        params.putLinked("mediagamechannel", mediaChannelId);//媒介渠道分包号
        params.putLinked("gamechannel", config.getAppKey());//游戏分包渠道号


        // A null map adds no extra fields.
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                params.putLinked(entry.getKey(), entry.getValue());
            }
        }

        return params;
    }
}
