/*
 * Parses a JSON response into a single string for a CyNetwork.OnRequestListener and routes errors
 * and completion to it; success and failure both arrive as strings, with onFinish separate.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MessageCallback extends OnNetworkCallBack<String> {
    final CyNetwork network;
    final CyNetwork.OnRequestListener listener;

    MessageCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object label, String result) {
        this.listener.onSuccess(result);
    }

    @Override
    public void onHandleFinish(Object label) {
        this.listener.onFinish();
    }

    @Override
    public void onHandleError(Object label, int httpCode, String message) {
        // A 400 response is decoded as an ErrorResult for its client message, falling back to the
        // raw text if decoding fails; other codes pass the raw text.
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
    public String onResultParser(Object label, String result) throws ParseError {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            // Status 1 returns the string "1"; otherwise the message field is returned, so
            // {"status":0,"message":"bad"} gives "bad", and a missing message gives an empty
            // string.
            if (status == 1) {
                return status + "";
            } else {
                return jsonObject.optString("message");
            }
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

}
