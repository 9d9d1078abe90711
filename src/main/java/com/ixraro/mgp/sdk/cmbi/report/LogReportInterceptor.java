/*
 * ReportInterceptor that only writes log lines: one when reporting starts, and one per failure
 * naming the key string. The failed data map itself is not logged.
 */
package com.ixraro.mgp.sdk.cmbi.report;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;

import java.util.Map;

public class LogReportInterceptor implements ReportInterceptor {

    @Override
    public void onFailure(ReportApi.ReportKey key, Map<String, String> data) {
        MbiLog.d("report intercept fail: " + key.getKey());
    }

    @Override
    public void start() {
        MbiLog.d("report intercept start");
    }
}
