/*
 * Extracts the order id from an order response and checks it against the signature returned with
 * it before passing it to the listener. Errors are forwarded with special handling for HTTP 400,
 * and completion goes to onFinish.
 */
package com.ixraro.mgp.sdk.platform.network;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.bean.ErrorResult;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.security.utils.SignUtils;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderIdCallback extends OnNetworkCallBack<String> {
    final NetCenter netCenter;
    /**
     * First segment of the string whose hash must match the response's orderSign.
     */
    final String signKey;
    final OnRequestListener listener;


    OrderIdCallback(NetCenter netCenter, String signKey, OnRequestListener requestListener) {
        super();
        this.netCenter = netCenter;
        this.signKey = signKey;
        listener = requestListener;
    }

    @Override
    public void onHandleResult(Object label, String result) {
        listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int httpCode, String result) {
        // A 400 body is parsed as an ErrorResult for its client message. An unparseable body, or
        // any other status, is passed on raw.
        if (httpCode == 400) {
            try {
                ErrorResult errorResult = ErrorResult.toJson(result);
                listener.onFailed(errorResult.getClient_message());
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailed(result);
            }
        } else {
            listener.onFailed(result);
        }
    }

    @Override
    public void onHandleFinish(Object label) {
        listener.onFinish();
    }

    @Override
    public String onResultParser(Object label, String result) throws Exception {
        try {
            JSONObject obj = new JSONObject(result);
            String order_id = obj.getString("order_id");
            String orderSign = obj.getString("orderSign");
            // The expected signature is MD5 of the first 10 characters of MD5("key|id|channel").
            // For example, key "k", id "42" and channel "7" hash "k|42|7". Reading
            // netCenter.mConfig requires the NetCenter config to be set.
            String sign_str = signKey + "|" + order_id + "|" + netCenter.mConfig.getParam().getChannelId();
            String temp = SignUtils.stringToMD5(sign_str);
            // An empty first hash makes the expected value "". A mismatch throws, and the outer
            // catch rewraps it, so only a matching id is returned. A missing "order_id" or
            // "orderSign" also ends as ParseError.
            if (!orderSign.equals(!TextUtils.isEmpty(temp) ? SignUtils.stringToMD5(temp.substring(0, 10)) : "")) {
                throw new ParseError();
            }
            return order_id;
        } catch (Exception e) {
            throw new ParseError(e);
        }
    }
}
