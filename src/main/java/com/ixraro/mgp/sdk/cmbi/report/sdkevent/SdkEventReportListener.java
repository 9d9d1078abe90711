/*
 * Callback for the pre-init event request; it only logs. action holds the code passed in as isSuc,
 * so the success log names the event. Both log calls are silent unless MbiLog debug logging is
 * enabled.
 */
package com.ixraro.mgp.sdk.cmbi.report.sdkevent;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;

class SdkEventReportListener implements OnHttpRequestListener {
    final String action;
    final EventServiceImpl eventService;

    SdkEventReportListener(EventServiceImpl eventService, String tip) {
        this.eventService = eventService;
        this.action = tip;
    }

    @Override
    public void onError(String msg) {
        MbiLog.e("sdk event report error = " + msg);
    }

    @Override
    public void onSuccess(String result, String msg) {
        MbiLog.d("sdk event report success: action = " + this.action + ", msg = " + result);
    }
}
