/*
 * Turns a network response into a ChengYouLogin for a CyNetwork.OnRequestListener. The body is
 * parsed by onResultParser, then the listener gets onSuccess with the object or onFailed with a
 * message, and onFinish arrives separately.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

/**
 * Same flow as the account result callback: parses a ChengYouLogin and maps errors to a display
 * message.
 */
class AccountDataCallback extends OnNetworkCallBack<ChengYouLogin> {
    final CyNetwork network;

    final CyNetwork.OnRequestListener listener;

    AccountDataCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onHandleFinish(Object label) {
        this.listener.onFinish();
    }

    @Override
    public void onHandleResult(Object label, ChengYouLogin result) {
        this.listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int httpCode, String message) {
        // A 400 body is read as an ErrorResult so the listener gets its client message; if that
        // JSON fails to parse, the raw message is passed instead, as for any other code.
        if (httpCode == 400) {
            try {
                ErrorResult error = ErrorResult.toJson(message);
                listener.onFailed(error.getClient_message());

            } catch (JSONException e) {
                e.printStackTrace();
                this.listener.onFailed(message);
            }
        } else {
            listener.onFailed(message);
        }
    }

    @Override
    public ChengYouLogin onResultParser(Object label, String result) throws ParseError {
        // Malformed JSON is reported as a ParseError instead of a JSONException.
        try {
            return ChengYouLogin.fromJson(result);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

}
