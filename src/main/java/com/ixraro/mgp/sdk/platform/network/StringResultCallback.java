/*
 * Passes a String result to an OnRequestListener. No parser is defined here, so turning the body
 * into that String is left to OnNetworkCallBack.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.platform.bean.ErrorResult;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class StringResultCallback extends OnNetworkCallBack<String> {
    final NetCenter netCenter;
    final OnRequestListener listener;

    StringResultCallback(NetCenter netCenter, OnRequestListener listener) {
        super();
        this.netCenter = netCenter;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object label, String result) {
        // String.valueOf turns a null result into the text "null" instead of passing null.
        listener.onSuccess(String.valueOf(result));
    }

    @Override
    public void onHandleError(Object label, int httpCode, String result) {
        // For 400 the listener gets ErrorResult's client message. If that body is not JSON, or for
        // any other status, it gets the raw body.
        if (httpCode == 400) {
            try {
                ErrorResult errorResult = ErrorResult.toJson(result);
                listener.onFailed(errorResult.getClient_message());
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailed(result);
            }
        } else {
            listener.onFailed(result);
        }
    }

    @Override
    public void onHandleFinish(Object label) {
        listener.onFinish();
    }
}
