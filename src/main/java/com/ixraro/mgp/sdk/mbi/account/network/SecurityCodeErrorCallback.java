/*
 * Relays the outcome of a request whose response body is not used. Errors pass their message to
 * the listener's onFailed, and the finish step calls onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

class SecurityCodeErrorCallback extends OnNetworkCallBack<Object> {

    final CyNetwork network;

    final CyNetwork.OnRequestListener listener;

    SecurityCodeErrorCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object tag, Object result) {
        // no-op
    }

    @Override
    public void onHandleError(Object tag, int errorCode, String message) {
        listener.onFailed(message);
    }

    @Override
    public void onHandleFinish(Object tag) {
        listener.onFinish();
    }

    /**
     * Returns null without reading the response, so no parsed value is produced. onHandleResult
     * ignores it, and this class never calls onSuccess.
     */
    @Override
    public String onResultParser(Object tag, String response) throws ParseError {
        return null;
    }
}
