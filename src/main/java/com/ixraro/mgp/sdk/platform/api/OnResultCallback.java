package com.ixraro.mgp.sdk.platform.api;

/**
 * Receives every result of the SDK as one JSON string: {"state_code":..,"message":..,"data":..}.
 */
public interface OnResultCallback {

    void onResult(String result);
}
