package com.ixraro.mgp.sdk.mbi.payment.way.alihuabei;

import java.util.Map;

/**
 * The map that Alipay's PayTask.payV2 returns: resultStatus ("9000" is paid), result and memo.
 */
public class AliPayResult {

    private final String status;
    private final String info;

    public AliPayResult(Map<String, String> rawResult) {
        this.status = rawResult == null ? null : rawResult.get("resultStatus");
        this.info = rawResult == null ? null : rawResult.get("result");
    }

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
