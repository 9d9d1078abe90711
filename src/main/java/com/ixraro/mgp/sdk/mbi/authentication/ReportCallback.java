/*
 * Handles the response to each status report sent by OnlineReporter, and reads and updates that
 * reporter's reportType. A response body of "1" counts as success, and a success while reporting
 * online switches later reports to heartbeats.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

import static com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2.logInfo;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

/**
 * 在线状态回调
 * <p>
 */
public class ReportCallback extends OnNetworkCallBack {

    public final OnlineReporter reporter;

    public ReportCallback(OnlineReporter onlineReporter) {
        reporter = onlineReporter;
    }

    /**
     * The raw response string is passed on unchanged as the result bean for onHandleResult.
     */
    @Override
    public Object onResultParser(Object label, String resultStr) throws Exception {
        logInfo("上报结果: " + (OnlineReporter.REPORT_SUCC.equals(resultStr) ? "成功" : "失败"));
        return resultStr;
    }

    @Override
    public void onHandleError(Object label, int errorCode, String msg) {
        logInfo("上报失败,errorCode:" + errorCode + ",message:" + (TextUtils.isEmpty(msg) ? "" : msg));
        // reportType keeps its value here, so after a failed online report the next tick sends an
        // online report again.
        if (OnlineReporter.REPORT_TYPE_ON_LINE.equals(reporter.reportType)) {
            reporter.reportType = OnlineReporter.REPORT_TYPE_ON_LINE;
        }
    }

    @Override
    public void onHandleFinish(Object label) {
    }

    @Override
    public void onHandleResult(Object reqParams, Object resultBean) {
        String res = (String) resultBean;
        // Example: type "1" with response "1" switches to "0"; a response of "0", or any response
        // while on heartbeat, leaves reportType unchanged.
        if (OnlineReporter.REPORT_SUCC.equals(res)
                && OnlineReporter.REPORT_TYPE_ON_LINE.equals(reporter.reportType)) {
            //上线成功后重置为心跳
            reporter.reportType = OnlineReporter.REPORT_TYPE_HEART_BEAT;
        }
    }

}
