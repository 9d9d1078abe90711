package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay app SDK's PayTask (a billing service, not served by any registry and not rebuilt).
 * It pays nothing: every payV2 answers unpaid, resultStatus "4000" (payment failed), as Alipay does when an
 * order can't be paid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like Alipay's call, so callers keep it off the main thread; the answer is always unpaid.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "unpaid");
        return result;
    }
}
