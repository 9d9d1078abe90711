/*
 * Turns a JSON response into its prepay_id string for a PaymentCallback. onResultParser extracts
 * the field, the string result goes to onSuccess, error bodies go to onFailed and the finish event
 * goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.ErrorResult2;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PrepayIdCallback extends OnNetworkCallBack<String> {
    final PaymentNetworkClient outer;
    final PaymentNetworkClient.PaymentCallback callback;
    PrepayIdCallback(PaymentNetworkClient client, PaymentNetworkClient.PaymentCallback callback) {
        super();
        outer = client;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object tag, String t) {
        callback.onSuccess(t);
    }

    @Override
    public void onHandleError(Object tag, int code, String contentData) {
        // For code 400 the ErrorResult2 client message is preferred. A body that fails to parse,
        // and every other code, falls back to the raw body text.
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
    public String onResultParser(Object tag, String body) throws ParseError {
        try {
            JSONObject json = new JSONObject(body);
            // Example: {"prepay_id":"abc"} yields abc. A missing key or a non-JSON body throws
            // JSONException, which is turned into ParseError below.
            return json.getString("prepay_id");
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
