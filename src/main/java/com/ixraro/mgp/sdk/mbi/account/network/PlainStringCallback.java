/*
 * Forwards string results and errors to a CyNetwork.OnRequestListener. This class does not
 * override onResultParser, so the way the response becomes a String comes from OnNetworkCallBack.
 * Errors with status 400 are decoded as an ErrorResult before onFailed is called, and the finish
 * hook calls onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class PlainStringCallback extends OnNetworkCallBack<String> {

    final CyNetwork network;

    final CyNetwork.OnRequestListener listener;

    PlainStringCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object tag, String result) {
        listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object tag, int errorCode, String message) {
        // A 400 gives the body's client message. Any other status, such as 500, gives the message
        // unchanged.
        if (errorCode == 400) {
            try {
                ErrorResult errorBean = ErrorResult.toJson(message);
                listener.onFailed(errorBean.getClient_message());
            } catch (JSONException e) {
                // If the 400 body is not JSON, the raw message is used so the listener still
                // learns of the failure.
                e.printStackTrace();
                listener.onFailed(message);
            }
        } else {
            listener.onFailed(message);
        }
    }

    @Override
    public void onHandleFinish(Object tag) {
        listener.onFinish();
    }
}
