/*
 * Passes an OtherCyAuth response to an OnRequestListener. The body is parsed by OtherCyAuth.toJson
 * and the result goes to onSuccess. Every error status hands the raw body to onFailed, and finish
 * goes to onFinish.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.platform.bean.OtherCyAuth;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

class OtherCyAuthCallback extends OnNetworkCallBack<OtherCyAuth> {
    final NetCenter netCenter;
    final OnRequestListener listener;

    OtherCyAuthCallback(NetCenter netCenter, OnRequestListener listener) {
        super();
        this.netCenter = netCenter;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object label, OtherCyAuth result) {
        listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int httpCode, String result) {
        listener.onFailed(result);
    }

    @Override
    public void onHandleFinish(Object label) {
        listener.onFinish();
    }

    @Override
    public OtherCyAuth onResultParser(Object label, String result) throws Exception {
        try {
            // Any exception from toJson is replaced by a ParseError, dropping its cause.
            return OtherCyAuth.toJson(result);
        } catch (Exception e) {
            throw new ParseError();
        }
    }
}
