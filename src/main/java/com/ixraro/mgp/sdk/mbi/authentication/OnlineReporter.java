/*
 * Runs a 24-hour countdown that, through OnlineTimer, sends an online-status report to the sink
 * endpoint about once a minute while the app is in the foreground. One instance keeps the timer
 * and the current report type, and static fields record whether the timer is active and when the
 * app went to the background. The first report after each start is of the online type.
 * ReportCallback switches reportType to heartbeat after a successful online report, and
 * stopOnlineTimer sets it back. The game uid and start time are written to AuthPreferenceStore on
 * start and read back for each report.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

import static com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2.logError;
import static com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2.logInfo;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthPreferenceStore;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

/**
 * 服务器在线上报
 * <p>
 */
public class OnlineReporter {

    /**
     * 上报结果：1成功
     */
    static final String REPORT_SUCC = "1";
    static final String REPORT_TYPE_HEART_BEAT = "0";
    static final String REPORT_TYPE_ON_LINE = "1";
    /**
     * Null whenever no timer is running, because stopOnlineTimer cancels and clears it.
     */
    public CountDownTimer timer;
    public static boolean timerActive = false;
    /**
     * 切后台的时间点
     */
    public static long lastBackgroundTime;
    /**
     * 上报类型：0心跳；1上线
     */
    public String reportType = REPORT_TYPE_ON_LINE;

    public static class ReporterHolder {
        /**
         * Not final, so the instance can be replaced; getInstance and CYAuthSDK both read it from
         * here.
         */
        public static OnlineReporter instance = new OnlineReporter();
    }

    private OnlineReporter() {
    }

    public static OnlineReporter getInstance() {
        return ReporterHolder.instance;
    }

    /**
     * 开启在线超时检测任务
     */
    public void startOnlineTimer(Context context, String gameUid) {

        // Any Throwable is swallowed and printed only when debug logging is on, so a failed start
        // never reaches the caller.
        try {
            int allowedHour = AuthPreferenceStore.InstanceHolder.instance.getAllowedHour(context);
            // An allowedHour of 26 or more stops any running timer and returns, so no new timer
            // is started.
            if (allowedHour >= 26) {
                logInfo("close online timer,allowedHour=" + allowedHour);
                stopOnlineTimer();
                return;
            }

            // 24 h is 86,400,000 ms and ticks come every 60,000 ms, giving about 1,440 ticks
            // before onFinish restarts the timer.
            long millisInFuture = 24 * 60 * 60 * 1000;
            long countDownInterval = 60 * 1000;

            // Stopping first prevents two timers from running at once, and it resets reportType,
            // so each restart begins with an online report.
            stopOnlineTimer();
            logInfo("start online timer,gameUid=" + (TextUtils.isEmpty(gameUid) ? "" : gameUid));
            // reportStatus sends uid as aid and game_start_time as sn, so each restart produces a
            // new sn.
            AuthPreferenceStore.InstanceHolder.instance.putValue(context, "uid", gameUid);
            AuthPreferenceStore.InstanceHolder.instance.putValue(context, "game_start_time", System.currentTimeMillis() + "");

            timerActive = true;
            timer = new OnlineTimer(this, millisInFuture, countDownInterval, context, gameUid);
            timer.start();

        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 应用切到前台
     */
    public void onAppForeground(Context context, String gameUid) {

        long time = System.currentTimeMillis();
        if (timerActive) {
            logInfo("切前台,time=" + time + ",gameUid=" + (TextUtils.isEmpty(gameUid) ? "" : gameUid));
        }

        // Example: a move to the background at 1,000,000 ms and back at 1,400,000 ms is a gap of
        // 400,000 ms, over 300,000, so the timer restarts; a lastBackgroundTime of 0 means there
        // is no background time to check.
        if (0 != lastBackgroundTime && time - lastBackgroundTime > 300000
                && null != context && !TextUtils.isEmpty(gameUid)) {
            logInfo("切后台超五分钟,重启");
            lastBackgroundTime = 0;
            startOnlineTimer(context, gameUid);
        } else if (null == timer && timerActive
                && null != context && !TextUtils.isEmpty(gameUid)) {
            // This branch handles a session marked active whose timer is null; both branches need
            // a context and a non-empty uid to restart.
            logInfo("定时器被销毁,重启");
            lastBackgroundTime = 0;
            startOnlineTimer(context, gameUid);
        }
    }

    /**
     * 应用切到后台
     *
     * @param activity Activity
     */
    public void onAppBackground(Activity activity) {
        // lastBackgroundTime is set only here and cleared only when onAppForeground restarts the
        // timer.
        if (!AuthUtils.isAppInForeground(activity)) {
            long currentTime = System.currentTimeMillis();
            logInfo("切后台,time:" + currentTime);
            lastBackgroundTime = currentTime;
        }
    }

    /**
     * 关闭在线超时检测任务
     */
    public void stopOnlineTimer() {
        // Reset even when no timer exists, so the next report after any stop is an online report.
        reportType = REPORT_TYPE_ON_LINE;
        if (null != timer) {
            timer.cancel();
            timer = null;
            logInfo("stop online timer");
        }
        timerActive = false;
    }

    //服务器状态上报
    public void reportStatus(Context context) {
        try {
            // The stored env picks the host prefix in ApiUrls.buildOnlineUrl.
            int env = AuthPreferenceStore.InstanceHolder.instance.getDebugMode(context);
            UrlParam urlParam = new UrlParam();
            // Missing preference values default to the empty string; t is the current time in
            // milliseconds.
            urlParam.put("gid", (String) AuthPreferenceStore.InstanceHolder.instance.getValue(context, "game_bizId", ""));
            urlParam.put("aid", (String) AuthPreferenceStore.InstanceHolder.instance.getValue(context, "uid", ""));
            urlParam.put("sn", (String) AuthPreferenceStore.InstanceHolder.instance.getValue(context, "game_start_time", ""));
            urlParam.put("type", reportType);
            urlParam.put("pi", (String) AuthPreferenceStore.InstanceHolder.instance.getValue(context, "pi", ""));
            urlParam.put("t", System.currentTimeMillis());
            // sinkSavePath ends in "?", so the parameter string from urlParam is appended directly
            // after it.
            final String url = ApiUrls.buildOnlineUrl(env, ApiUrls.sinkSavePath + urlParam.toString());
            logInfo("开始上报,type=" + (REPORT_TYPE_ON_LINE.equals(reportType) ? "上线" : "心跳") + ",上报URL:" + url);
            // The response is handled by ReportCallback, which may switch reportType to heartbeat.
            BeanRequest<String> req = new BeanRequest<>(0,
                    url, "doStartReport", new ReportCallback(this));
            Volley.getInstance().execute(req);
        } catch (Exception e) {
            // A failure to build or queue the request is only logged, and reportType keeps its
            // value.
            logError("上报异常:" + e.toString());
            if (REPORT_TYPE_ON_LINE.equals(reportType)) {
                reportType = REPORT_TYPE_ON_LINE;
            }
        }
    }
}
