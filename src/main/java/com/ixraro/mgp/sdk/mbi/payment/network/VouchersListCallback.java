/*
 * Turns a voucher list response into VouchersItem objects with Gson. The list, any failure message
 * and the finish signal go to the PaymentCallback given at construction.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.ErrorResult2;
import com.ixraro.mgp.sdk.mbi.payment.bean.VouchersItem;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.List;

/**
 * Reads the voucher list, a JSON array of VouchersItem objects keyed by field name, and hands it to the PaymentCallback.
 */
class VouchersListCallback extends OnNetworkCallBack<List<VouchersItem>> {
    final PaymentNetworkClient outer;
    final PaymentNetworkClient.PaymentCallback callback;

    VouchersListCallback(PaymentNetworkClient client, PaymentNetworkClient.PaymentCallback callback) {
        outer = client;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object tag, List<VouchersItem> t) {
        callback.onSuccess(t);
    }

    @Override
    public void onHandleError(Object tag, int code, String contentData) {
        // On 400 the body is read as ErrorResult2 and its client message is reported. A body that
        // is not that JSON is reported as it came.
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
    public List<VouchersItem> onResultParser(Object tag, String body) throws ParseError {
        try {
            // The anonymous TypeToken subclass keeps the element type, so Gson builds VouchersItem
            // objects rather than maps, matching JSON keys to field names.
            List<VouchersItem> items = new Gson().fromJson(body, new TypeToken<List<VouchersItem>>() {}.getType());
            // Gson returns null for an empty body or a literal null. That is turned into
            // ParseError, so a null list is never passed on as a success.
            if (items == null) {
                throw new ParseError();
            }
            return items;
        } catch (JsonParseException ex) {
            throw new ParseError();
        }
    }
}
