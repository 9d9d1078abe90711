/*
 * Callback for one game event request. A success is logged with the returned key. An error is
 * logged and handed to the shared interceptor as a GAME_EVENT failure.
 */
package com.ixraro.mgp.sdk.cmbi.report.handlers;

import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.report.ReportHandler;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;

import java.util.Map;

class GameEventListener implements OnHttpRequestListener {

    final GameEventReporter reporter;
    /**
     * Holds the caller's data map from send, which may be null, rather than the built request
     * parameters.
     */
    final Map params;

    GameEventListener(GameEventReporter reporter, Map params) {
        this.reporter = reporter;
        this.params = params;
    }

    @Override
    public void onError(String msg) {
        MbiLog.e("game event report error: " + msg);
        ReportHandler.interceptor.onFailure(ReportApi.ReportKey.GAME_EVENT, params);
    }

    @Override
    public void onSuccess(String key, String msg) {
        MbiLog.d("game event report success: " + key);
    }
}
