package com.ixraro.mgp.sdk.baas.interfaces;

/**
 * Receives the outcome of one BaaS call; label is the caller's label for that call.
 */
public interface OnBaasCallback {

    void onHandleResult(Object label, String result);

    void onHandleError(Object label, int code, String msg);

    void onHandleFinish(Object label);
}
