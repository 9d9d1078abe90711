/*
 * Reads an integer status field from a JSON response and passes it to a PaymentCallback's
 * onSuccess. Errors go to onFailed, with an ErrorResult2 client message preferred for code 400,
 * and the finish event goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.ErrorResult2;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StatusResultCallback extends OnNetworkCallBack<Integer> {
    final PaymentNetworkClient outer;
    final PaymentNetworkClient.PaymentCallback callback;
    StatusResultCallback(PaymentNetworkClient client, PaymentNetworkClient.PaymentCallback callback) {
        super();
        outer = client;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object tag, Integer t) {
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
    public Integer onResultParser(Object tag, String body) throws Exception {
        Integer status;
        try {
            JSONObject json = new JSONObject(body);
            status = json.optInt("status");
        } catch (JSONException ex) {
            status = 0;
        }

        return status;
    }
}
