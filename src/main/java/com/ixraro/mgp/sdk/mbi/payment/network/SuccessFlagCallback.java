/*
 * Reduces a JSON response to a boolean for a PaymentCallback, true only when its message field
 * says success. Errors go to onFailed, with an ErrorResult2 client message preferred for code 400,
 * and the finish event goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.ErrorResult2;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SuccessFlagCallback extends OnNetworkCallBack<Boolean> {
    final PaymentNetworkClient outer;
    final PaymentNetworkClient.PaymentCallback callback;
    SuccessFlagCallback(PaymentNetworkClient client, PaymentNetworkClient.PaymentCallback callback) {
        super();
        outer = client;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object tag, Boolean t) {
        callback.onSuccess(t);
    }

    @Override
    public void onHandleError(Object tag, int code, String contentData) {
        if (code == 400) {
            try {
                ErrorResult2 errorResult2 = ErrorResult2.fromJson(contentData);
                callback.onFailed(errorResult2.getClientMessage());
            } catch (JSONException ex) {
                ex.printStackTrace();
                callback.onFailed(contentData);
            }
        } else {
            callback.onFailed(contentData);
        }

    }

    @Override
    public void onHandleFinish(Object tag) {
        callback.onFinish();
    }

    @Override
    public Boolean onResultParser(Object tag, String body) throws ParseError {
        try {
            JSONObject json = new JSONObject(body);
            // The match is exact and case-sensitive: {"message":"success"} gives true and
            // {"message":"Success"} gives false. A missing message key or a non-JSON body throws,
            // and the catch turns that into ParseError.
            return "success".equals(json.getString("message"));
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
