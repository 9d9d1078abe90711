/*
 * Adapts the network library's string callbacks to an OnRequestListener. A response is passed on
 * as success, and the finish notification is forwarded. Errors are passed on as a message, except
 * that for code 400 the error body is parsed as an ErrorResult and its client message is reported
 * instead.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.platform.bean.ErrorResult;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class NetworkResultCallback extends OnNetworkCallBack<String> {

    final NetCenter netCenter;
    final OnRequestListener requestListener;

    NetworkResultCallback(NetCenter netCenter, OnRequestListener requestListener) {
        this.netCenter = netCenter;
        this.requestListener = requestListener;
    }

    @Override
    public void onHandleResult(Object label, String response) {
        // String.valueOf turns a null response into the text "null" instead of passing null to the
        // listener.
        requestListener.onSuccess(String.valueOf(response));
    }

    @Override
    public void onHandleError(Object label, int errCode, String errMsg) {
        // Only code 400 has its body parsed; if that body is not valid JSON the JSONException is
        // caught and the raw errMsg is reported instead.
        if (errCode == 400) {
            try {
                ErrorResult result = ErrorResult.toJson(errMsg);
                requestListener.onFailed(result.getClient_message());
            } catch (JSONException e) {
                e.printStackTrace();
                requestListener.onFailed(errMsg);
            }
        } else {
            requestListener.onFailed(errMsg);
        }
    }

    @Override
    public void onHandleFinish(Object label) {
        requestListener.onFinish();
    }
}
