package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reduces a JSON response to its "code" field, which is not "status", for the listener.
 */
class CodeCallback extends OnNetworkCallBack<Integer> {

    final CyNetwork network;
    final CyNetwork.OnRequestListener listener;

    CodeCallback(CyNetwork paramCyNetwork, CyNetwork.OnRequestListener paramOnRequestListener) {
        this.network = paramCyNetwork;
        this.listener = paramOnRequestListener;
    }

    @Override
    public void onHandleFinish(Object paramObject) {
        this.listener.onFinish();
    }

    @Override
    public void onHandleResult(Object paramObject, Integer paramInteger) {
        this.listener.onSuccess(paramInteger);
    }

    @Override
    public void onHandleError(Object paramObject, int paramInt, String paramString) {
        // A 400 passes the ErrorResult client message. Other codes, or an unparsable body, pass
        // the raw text.
        if (paramInt == 400) {
            try {
                ErrorResult localErrorResult = ErrorResult.toJson(paramString);
                listener.onFailed(localErrorResult.getClient_message());

            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailed(paramString);
            }
        } else {
            listener.onFailed(paramString);
        }
    }

    @Override
    public Integer onResultParser(Object paramObject, String paramString) throws ParseError {
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            // A missing or non-numeric code yields 0. Only malformed JSON raises ParseError.
            return localJSONObject.optInt("code");
        } catch (JSONException e) {
            throw new ParseError();
        }
    }
}
