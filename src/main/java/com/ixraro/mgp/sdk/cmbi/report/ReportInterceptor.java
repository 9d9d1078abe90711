/*
 * Hook told when reporting starts and when a request of a given ReportKey fails, along with the
 * caller's extra data.
 */
package com.ixraro.mgp.sdk.cmbi.report;

import java.util.Map;

public interface ReportInterceptor {

    void onFailure(ReportApi.ReportKey key, Map<String, String> data);

    void start();
}
