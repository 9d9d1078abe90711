/*
 * Reads the integer code field from a JSON response and hands it to a CyNetwork.OnRequestListener,
 * mapping HTTP errors to messages and signalling onFinish separately.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CodeCallback extends OnNetworkCallBack<Integer> {

    final CyNetwork network;
    final CyNetwork.OnRequestListener listener;

    CodeCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onHandleFinish(Object label) {
        this.listener.onFinish();
    }

    @Override
    public void onHandleResult(Object label, Integer result) {
        this.listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int httpCode, String message) {
        // For 400 the client message from the parsed ErrorResult is reported; a body that won't
        // parse, or any other status, reports the raw message.
        if (httpCode == 400) {
            try {
                ErrorResult error = ErrorResult.toJson(message);
                listener.onFailed(error.getClient_message());

            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailed(message);
            }
        } else {
            listener.onFailed(message);
        }
    }

    @Override
    public Integer onResultParser(Object label, String result) throws ParseError {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt yields 0 when code is absent or not numeric, so {} gives 0; only invalid JSON
            // raises ParseError.
            return jsonObject.optInt("code");
        } catch (JSONException e) {
            throw new ParseError();
        }
    }
}
