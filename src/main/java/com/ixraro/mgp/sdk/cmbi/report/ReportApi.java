/*
 * Static facade over ReportHandler: init, quit and report forward straight to it, and ReportKey
 * lists the four report kinds. Each key's string is both the key a reporter is registered under
 * and the key that reporter passes to HttpRequest.
 */
package com.ixraro.mgp.sdk.cmbi.report;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;

import java.util.Map;

public class ReportApi {

    public static void init(Context context, AppConfig config) {
        ReportHandler.init(context, config);
    }

    public static void quit() {
        ReportHandler.quit();
    }

    /**
     * Leaves data null, which every reporter skips when it copies extras.
     */
    public static void report(String key, String code) {
        report(key, code, null);
    }

    /**
     * key must be a getKey() string, not the enum name, because an unregistered key is dropped
     * without any log.
     */
    public static void report(String key, String code, Map<String, String> data) {
        ReportHandler.report(key, code, data);
    }

    public enum ReportKey {
        ONE_CLICK_LOGIN(":8443/httpsdk/one_click_login.html"),
        AD_FEEDBACK(":8443/httpsdk/sdk_ad_feedback.html"),
        GAME_EVENT(":8443/httpsdk/gameevent_new.html"),
        SDK_EVENT(":8443/httpsdk/sdk_event.html");


        private final String key;

        ReportKey(String k) {
            this.key = k;
        }

        public String getKey() {
            return this.key;
        }

    }
}
