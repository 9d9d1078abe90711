package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reduces a JSON response to its integer status for the listener.
 */
class StatusCodeCallback extends OnNetworkCallBack<Integer> {

    final CyNetwork network;
    final CyNetwork.OnRequestListener listener;

    StatusCodeCallback(CyNetwork paramCyNetwork, CyNetwork.OnRequestListener paramOnRequestListener) {
        this.network = paramCyNetwork;
        this.listener = paramOnRequestListener;
    }

    @Override
    public void onHandleResult(Object paramObject, Integer paramInteger) {
        this.listener.onSuccess(paramInteger);
    }

    @Override
    public void onHandleError(Object paramObject, int paramInt, String paramString) {
        // For a 400, the listener gets the client message from ErrorResult. It gets the raw text
        // if that body is not JSON or the code differs.
        if (paramInt == 400) {
            try {
                ErrorResult localErrorResult = ErrorResult.toJson(paramString);
                this.listener.onFailed(localErrorResult.getClient_message());

            } catch (JSONException e) {
                e.printStackTrace();
                this.listener.onFailed(paramString);
            }
        } else {
            this.listener.onFailed(paramString);
        }
    }

    @Override
    public void onHandleFinish(Object paramObject) {
        this.listener.onFinish();
    }

    @Override
    public Integer onResultParser(Object paramObject, String paramString) throws Exception {
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            // A missing or non-numeric status gives 0. The message is read but not returned.
            int i = localJSONObject.optInt("status");
            localJSONObject.optString("message");
            return i;
        } catch (JSONException e) {
            // Only invalid JSON reaches this ParseError.
            throw new ParseError();
        }
    }

}
