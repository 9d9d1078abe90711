/*
 * Parses a modification status response into an OrderValidate and passes success, failure and
 * finish to an AuthNetworkApi.ResultCallback. onHandleResult casts its result to OrderValidate,
 * matching what onResultParser returns. For code 400 the error body is read as an ErrorResult2,
 * and its clientMessage replaces the raw text.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import com.ixraro.mgp.sdk.mbi.authentication.bean.ErrorResult2;
import com.ixraro.mgp.sdk.mbi.authentication.bean.OrderValidate;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyStatusCallback extends OnNetworkCallBack {

    public final AuthNetworkApi.ResultCallback listener;

    public ModifyStatusCallback(AuthNetworkApi authNetworkApi, AuthNetworkApi.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onHandleError(Object tag, int code, String message) {
        String msg = message;
        // If the 400 body is not valid ErrorResult2 JSON, the raw message is kept. Other codes
        // always pass it unchanged.
        if (code == 400) {
            try {
                ErrorResult2 errorResult = ErrorResult2.parse(message);
                msg = errorResult.clientMessage;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.listener.onFailed(msg);
    }

    @Override
    public void onHandleFinish(Object tag) {
        this.listener.onFinish();
    }

    @Override
    public void onHandleResult(Object tag, Object result) {
        OrderValidate orderValidate = (OrderValidate) result;
        this.listener.onSuccess(orderValidate);
    }

    @Override
    public Object onResultParser(Object tag, String result) throws Exception {
        OrderValidate orderValidate = null;
        try {
            JSONObject json = new JSONObject(result);
            // Every field uses opt, so a body of {} gives an empty message and 0 for canModified,
            // status and age. Only text that is not a JSON object reaches ParseError.
            orderValidate = new OrderValidate(json.optString("message"),
                    json.optInt("canModified"), json.optInt("status"), json.optInt("age"));
        } catch (JSONException e) {
            throw new ParseError();
        }
        return orderValidate;
    }
}
