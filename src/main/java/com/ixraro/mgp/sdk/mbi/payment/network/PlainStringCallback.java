/*
 * Adapts a network callback with a string result to a PaymentCallback. The result goes to
 * onSuccess unchanged, errors go to onFailed and the finish event goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.ErrorResult2;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class PlainStringCallback extends OnNetworkCallBack<String> {
    final PaymentNetworkClient outer;
    final PaymentNetworkClient.PaymentCallback callback;
    PlainStringCallback(PaymentNetworkClient client, PaymentNetworkClient.PaymentCallback callback) {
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
        // A 400 body is read as ErrorResult2 JSON so that its client message is reported. If that
        // body is not valid JSON, or for any other code, the raw body text is passed on instead.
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
}
