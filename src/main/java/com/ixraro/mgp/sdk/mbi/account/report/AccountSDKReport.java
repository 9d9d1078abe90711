/*
 * Sends one-click-login analytics events through ReportApi under the ONE_CLICK_LOGIN key, with the
 * current login supplier and an optional message that lands in one of three property slots picked
 * by the event name.
 */
package com.ixraro.mgp.sdk.mbi.account.report;

import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.mbi.account.onekeylogin.OneKeyLoginManager;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

import java.util.HashMap;
import java.util.Map;

public class AccountSDKReport {

    public AccountSDKReport() {
    }

    public static void report(String name) {
        report(name, "");
    }

    public static void report(String name, String msg) {

        AccountLog.dd("report supplier: " + OneKeyLoginManager.getInstance().getCurrentLogin());
        Map<String, String> properties = new HashMap<>();
        properties.put(Statics.KEY_MW_SUPPLIER, OneKeyLoginManager.getInstance().getCurrentLogin());
        // Each message slot is filled only for its matching event name and is otherwise an empty
        // string, so every report carries all four keys; reporting MW_INIT_FAIL with "timeout"
        // sets suppliererror to "timeout" and leaves loginerror and logintype empty.
        properties.put(Statics.KEY_MW_INIT_ERROR, name.equals(Statics.MW_INIT_FAIL) ? msg : "");
        properties.put(Statics.KEY_MW_LOGIN_ERROR, name.equals(Statics.MW_ONE_CLICK_LOGIN_FAIL) ? msg : "");
        properties.put(Statics.KEY_LOGIN_TYPE, name.equals(Statics.MW_OTHER_LOGIN_SUCCESS) ? msg : "");
        ReportApi.report(ReportApi.ReportKey.ONE_CLICK_LOGIN.getKey(), name, properties);
    }
}
