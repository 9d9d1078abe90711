/*
 * Callback that receives either an OAID or a failure code, "-1" or "-2".
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

/**
 * OAID结果回调
 */
public interface OaidCallback {
    void onOaidResult(String oaid);
}
