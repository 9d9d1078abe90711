/*
 * Parses a response body with ChengYouLogin.fromJson and reports the outcome to a
 * CyNetwork.OnRequestListener, with onFinish delivered through its own callback apart from success
 * or failure.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

/**
 * Forwards a parsed ChengYouLogin to the listener and maps errors to a display message.
 */
class AccountResultCallback extends OnNetworkCallBack<ChengYouLogin> {
    final CyNetwork network;

    final CyNetwork.OnRequestListener listener;

    AccountResultCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object label, ChengYouLogin result) {
        this.listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int httpCode, String message) {
        // Status 400 carries a JSON ErrorResult, and its client message goes to the listener; if
        // the body is not valid JSON the raw message is used, so onFailed is called once in every
        // branch.
        if (httpCode == 400) {
            try {
                ErrorResult error = ErrorResult.toJson(message);
                this.listener.onFailed(error.getClient_message());

            } catch (JSONException e) {
                e.printStackTrace();
                this.listener.onFailed(message);
            }
        } else {
            this.listener.onFailed(message);
        }
    }

    @Override
    public void onHandleFinish(Object label) {
        this.listener.onFinish();
    }

    @Override
    public ChengYouLogin onResultParser(Object label, String result) throws ParseError {
        // A JSONException while parsing is rethrown as ParseError, so malformed responses surface
        // as that error type.
        try {
            return ChengYouLogin.fromJson(result);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

}
