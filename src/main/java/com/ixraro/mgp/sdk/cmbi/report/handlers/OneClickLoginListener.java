/*
 * Callback for one one-click login request: a success is logged with its key, and an error is
 * logged and handed to the shared interceptor as a ONE_CLICK_LOGIN failure.
 */
package com.ixraro.mgp.sdk.cmbi.report.handlers;

import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.report.ReportHandler;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;

import java.util.Map;

class OneClickLoginListener implements OnHttpRequestListener {

    final OneClickLoginReporter reporter;
    /**
     * The caller's extras map from send, possibly null; the interceptor receives only this, not
     * the full request.
     */
    final Map params;

    OneClickLoginListener(OneClickLoginReporter reporter, Map params) {
        this.reporter = reporter;
        this.params = params;
    }

    @Override
    public void onError(String msg) {
        MbiLog.e("one click login report error: " + msg);
        ReportHandler.interceptor.onFailure(ReportApi.ReportKey.ONE_CLICK_LOGIN, params);
    }

    @Override
    public void onSuccess(String key, String msg) {
        MbiLog.d("one click login report success: " + key);
    }
}
