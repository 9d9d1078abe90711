package com.ixraro.mgp.sdk.cmbi.utils.network;

/**
 * Result of one HttpRequest.sendRequest, called on the request's own thread.
 */
public interface OnHttpRequestListener {

    void onError(String msg);

    /**
     * @param result the response body
     * @param msg    the HTTP status code
     */
    void onSuccess(String result, String msg);
}
