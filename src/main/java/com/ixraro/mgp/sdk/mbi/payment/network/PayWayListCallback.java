/*
 * Turns a pay way list response into PaymentWayItem objects. The list, any failure message and the
 * finish signal go to the PaymentCallback given at construction.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.ErrorResult2;
import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the pay way list, a JSON array of PaymentWayItem objects, and hands it to the PaymentCallback.
 */
class PayWayListCallback extends OnNetworkCallBack<List<PaymentWayItem>> {
    final PaymentNetworkClient outer;
    final PaymentNetworkClient.PaymentCallback callback;

    PayWayListCallback(PaymentNetworkClient client, PaymentNetworkClient.PaymentCallback callback) {
        outer = client;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object tag, List<PaymentWayItem> t) {
        callback.onSuccess(t);
    }

    @Override
    public void onHandleError(Object tag, int code, String contentData) {
        // A 400 body is read as ErrorResult2 so that its client message is reported. If the body
        // is not that JSON, the raw content is reported instead.
        if (code == 400) {
            try {
                callback.onFailed(ErrorResult2.fromJson(contentData).getClientMessage());
            } catch (JSONException ex) {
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
    public List<PaymentWayItem> onResultParser(Object tag, String body) throws ParseError {
        try {
            // The whole body must be a JSON array. A top-level object, or any element that is not
            // an object, throws JSONException, which becomes ParseError.
            JSONArray array = new JSONArray(body);
            List<PaymentWayItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Items keep the array's order. An empty array gives an empty list, not an error.
                items.add(PaymentWayItem.toJson(array.getJSONObject(i)));
            }
            return items;
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
