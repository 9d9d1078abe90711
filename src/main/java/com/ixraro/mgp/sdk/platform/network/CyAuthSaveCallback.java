/*
 * Passes a CyAuthSave response to an OnRequestListener. The body is parsed by CyAuthSave.toJson
 * and the result goes to onSuccess. Errors pass the raw body to onFailed for every status, with no
 * 400 handling.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.platform.bean.CyAuthSave;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

class CyAuthSaveCallback extends OnNetworkCallBack<CyAuthSave> {
    final NetCenter netCenter;
    final OnRequestListener listener;

    CyAuthSaveCallback(NetCenter netCenter, OnRequestListener listener) {
        super();
        this.netCenter = netCenter;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object label, CyAuthSave result) {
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
    public CyAuthSave onResultParser(Object label, String result) throws Exception {
        try {
            // Any parse exception becomes a bare ParseError, which drops the original cause.
            return CyAuthSave.toJson(result);
        } catch (Exception e) {
            throw new ParseError();
        }
    }
}
