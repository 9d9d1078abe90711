package com.ixraro.mgp.sdk.platform.network.listener;

/**
 * Result of one server request: onSuccess or onFailed, then onFinish.
 */
public interface OnRequestListener<T> {

    void onSuccess(T result);

    void onFailed(String message);

    void onFinish();
}
