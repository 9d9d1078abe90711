package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reduces a response to a single string. Both outcomes reach onSuccess.
 */
class MessageCallback extends OnNetworkCallBack<String> {
    final CyNetwork network;
    final CyNetwork.OnRequestListener listener;

    MessageCallback(CyNetwork paramCyNetwork, CyNetwork.OnRequestListener paramOnRequestListener) {
        this.network = paramCyNetwork;
        this.listener = paramOnRequestListener;
    }

    @Override
    public void onHandleResult(Object paramObject, String paramString) {
        this.listener.onSuccess(paramString);
    }

    @Override
    public void onHandleFinish(Object paramObject) {
        this.listener.onFinish();
    }

    @Override
    public void onHandleError(Object paramObject, int paramInt, String paramString) {
        // A 400 is read as an ErrorResult for its client message. A non-JSON body or any other
        // code passes the raw text.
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
    public String onResultParser(Object paramObject, String paramString) throws ParseError {
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            int i = localJSONObject.optInt("status");
            // Status 1 returns the string "1". Any other status, including a missing one read as
            // 0, returns the message, or "" if it is absent.
            if (i == 1) {
                return i + "";
            } else {
                return localJSONObject.optString("message");
            }
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

}
