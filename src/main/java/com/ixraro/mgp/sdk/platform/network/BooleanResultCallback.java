/*
 * Adapts a request whose outcome is yes or no to an OnRequestListener. The parser turns the
 * response body into a Boolean, which is handed to onSuccess; errors go to onFailed and completion
 * goes to onFinish.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.platform.bean.ErrorResult;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BooleanResultCallback extends OnNetworkCallBack<Boolean> {
    final NetCenter netCenter;
    final OnRequestListener listener;

    BooleanResultCallback(NetCenter netCenter, OnRequestListener requestListener) {
        super();
        this.netCenter = netCenter;
        listener = requestListener;
    }

    @Override
    public void onHandleResult(Object label, Boolean result) {
        listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int httpCode, String result) {
        // For HTTP 400 the body is parsed as an ErrorResult and its client message is passed on.
        // If that body is not valid JSON, or for any other status, the raw body is passed on.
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

    @Override
    public Boolean onResultParser(Object label, String result) throws Exception {
        try {
            final boolean success;
            JSONObject jo = new JSONObject(result);
            // True only when "message" is exactly "success". For example {"message":"ok"} gives
            // false, which still reaches onSuccess. A body that is not JSON throws ParseError.
            success = jo.has("message") && jo.getString("message").equals("success");
            return success;
        } catch (Exception e) {
            throw new ParseError();
        }
    }
}
