/*
 * Callback for one SDK event request. A success is logged with the code taken from the caller's
 * data and the server message. An error is logged and handed to the shared interceptor as an
 * SDK_EVENT failure.
 */
package com.ixraro.mgp.sdk.cmbi.report.handlers;

import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.report.ReportHandler;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;

import java.util.Map;

class SdkEventListener implements OnHttpRequestListener {

    final SdkEventReporter reporter;
    final Map params;

    SdkEventListener(SdkEventReporter reporter, Map params) {
        this.reporter = reporter;
        this.params = params;
    }

    @Override
    public void onError(String msg) {
        MbiLog.e("sdk event report error = " + msg);
        ReportHandler.interceptor.onFailure(ReportApi.ReportKey.SDK_EVENT, params);
    }

    @Override
    public void onSuccess(String key, String msg) {
        // SdkEventReporter adds no code field itself, so this value comes only from the caller's
        // map. It is null when that map is null or has no code entry.
        MbiLog.d("sdk event report success: action = " + (params != null ? (String) params.get("code") : null) + ", msg = " + msg);
    }
}
