/*
 * Registry and base type for the report senders. init registers one reporter per ReportKey under
 * its key string, gives each the context and config through onInit, then starts the shared
 * interceptor. report looks up a reporter by key and calls its send, and quit calls onQuit on
 * each. Before init the map is empty, so report finds no reporter and does nothing.
 */
package com.ixraro.mgp.sdk.cmbi.report;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.report.handlers.AdFeedbackReporter;
import com.ixraro.mgp.sdk.cmbi.report.handlers.GameEventReporter;
import com.ixraro.mgp.sdk.cmbi.report.handlers.OneClickLoginReporter;
import com.ixraro.mgp.sdk.cmbi.report.handlers.SdkEventReporter;

import java.util.HashMap;
import java.util.Map;

public abstract class ReportHandler {

    /**
     * Keyed by ReportKey.getKey() strings; registering a key a second time replaces the earlier
     * reporter.
     */
    private static Map<String, ReportHandler> handlers = new HashMap<>();
    protected Context context;
    protected AppConfig config;

    /**
     * Shared by every listener, which calls its onFailure when a request errors.
     */
    public static final ReportInterceptor interceptor = new LogReportInterceptor();

    /**
     * Calling init again builds fresh reporters that replace the old ones, and runs start on the
     * interceptor again.
     */
    public static void init(Context context, AppConfig config) {
        register(ReportApi.ReportKey.ONE_CLICK_LOGIN.getKey(), new OneClickLoginReporter());
        register(ReportApi.ReportKey.AD_FEEDBACK.getKey(), new AdFeedbackReporter());
        register(ReportApi.ReportKey.GAME_EVENT.getKey(), new GameEventReporter());
        register(ReportApi.ReportKey.SDK_EVENT.getKey(), new SdkEventReporter());

        if (handlers != null) {
            for (Map.Entry<String, ReportHandler> entry : handlers.entrySet()) {
                entry.getValue().onInit(context, config);
            }
        }
        interceptor.start();
    }

    public static void quit() {
        if (handlers != null) {
            for (Map.Entry<String, ReportHandler> entry : handlers.entrySet()) {
                entry.getValue().onQuit();
            }
        }
    }

    /**
     * A code with no matching reporter is ignored without a log line.
     */
    public static void report(String key, String code, Map<String, String> data) {
        if (handlers != null) {
            ReportHandler runner = handlers.get(key);
            if (runner != null) {
                runner.send(code, data);
            }
        }
    }

    public static void register(String key, ReportHandler handler) {
        if (handlers == null) {
            handlers = new HashMap<>();
        }
        handlers.put(key, handler);
    }

    protected abstract void send(String code, Map<String, String> data);

    protected abstract void onInit(Context context, AppConfig config);

    protected abstract void onQuit();
}
