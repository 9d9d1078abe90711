/*
 * Turns a goods-list response into a GoodsList for an OnRequestListener. The parsed list goes to
 * onSuccess and completion goes to onFinish. Errors go to onFailed, with special handling for HTTP
 * 400.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.platform.bean.ErrorResult;
import com.ixraro.mgp.sdk.platform.bean.GoodsList;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class GoodsListCallback extends OnNetworkCallBack<GoodsList> {
    final NetCenter netCenter;
    final OnRequestListener listener;

    GoodsListCallback(NetCenter netCenter, OnRequestListener listener) {
        super();
        this.netCenter = netCenter;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object label, GoodsList result) {
        listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int httpCode, String result) {
        // A 400 body is read as an ErrorResult so the listener gets its client message. A body
        // that is not JSON, or any other status, is passed on raw.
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
    public GoodsList onResultParser(Object label, String result) throws Exception {
        try {
            // Parsing has two steps: GoodsList.toJsonBean reads the body, and its output is
            // wrapped in a new GoodsList. Any failure in either step becomes ParseError.
            return new GoodsList(GoodsList.toJsonBean(result));
        } catch (Exception e) {
            throw new ParseError();
        }
    }
}
