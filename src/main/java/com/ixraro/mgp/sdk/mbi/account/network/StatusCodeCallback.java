/*
 * Extracts the integer status from a JSON response and delivers it to a
 * CyNetwork.OnRequestListener, translating HTTP errors into messages and reporting completion
 * through onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StatusCodeCallback extends OnNetworkCallBack<Integer> {

    final CyNetwork network;
    final CyNetwork.OnRequestListener listener;

    StatusCodeCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object label, Integer result) {
        this.listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int httpCode, String message) {
        // A 400 reply supplies its ErrorResult client message; when that body is not JSON, or for
        // any other code, the raw message is reported.
        if (httpCode == 400) {
            try {
                ErrorResult error = ErrorResult.toJson(message);
                this.listener.onFailed(error.getClient_message());

            } catch (JSONException e) {
                e.printStackTrace();
                this.listener.onFailed(message);
            }
        } else {
            this.listener.onFailed(message);
        }
    }

    @Override
    public void onHandleFinish(Object label) {
        this.listener.onFinish();
    }

    @Override
    public Integer onResultParser(Object label, String result) throws Exception {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-numeric status becomes 0, so {} succeeds with 0; only malformed
            // JSON throws ParseError.
            int status = jsonObject.optInt("status");
            jsonObject.optString("message");
            return status;
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

}
