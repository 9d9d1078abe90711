/*
 * Turns a response into a CyAuthSave for an OnRequestListener, parsing it with CyAuthSave.toJson.
 * Success, finish and errors are each forwarded unchanged. Every error status, 400 included, hands
 * the raw body to onFailed.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.platform.bean.CyAuthSave;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

class CyAuthSaveRetryCallback extends OnNetworkCallBack<CyAuthSave> {
    final NetCenter netCenter;
    final OnRequestListener listener;

    CyAuthSaveRetryCallback(NetCenter netCenter, OnRequestListener requestListener) {
        super();
        this.netCenter = netCenter;
        this.listener = requestListener;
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
            // Any exception from toJson is replaced by a ParseError without its cause.
            return CyAuthSave.toJson(result);
        } catch (Exception e) {
            throw new ParseError();
        }
    }
}
