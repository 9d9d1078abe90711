/*
 * Parses a response into a ChengYouLogin bean and routes each outcome to a
 * CyNetwork.OnRequestListener. The parsed bean reaches onSuccess, an error reaches onFailed with a
 * single message, and the finish hook reaches onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class UserRegisterCallback extends OnNetworkCallBack<ChengYouLogin> {

    final CyNetwork network;

    final CyNetwork.OnRequestListener listener;

    UserRegisterCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object tag, ChengYouLogin loginResult) {
        listener.onSuccess(loginResult);
    }

    @Override
    public void onHandleError(Object tag, int errorCode, String message) {
        // Status 400 triggers ErrorResult decoding so that the listener gets the client message.
        // Any other status forwards the message unchanged.
        if (errorCode == 400 ) {
            try {
                ErrorResult errorBean = ErrorResult.toJson(message);
                listener.onFailed(errorBean.getClient_message());
            } catch (JSONException e) {
                // If a 400 body cannot be parsed as JSON, the raw message is used so that onFailed
                // is still called.
                e.printStackTrace();
                listener.onFailed(message);
            }
        } else {
            listener.onFailed(message);
        }

    }

    @Override
    public void onHandleFinish(Object tag) {
        listener.onFinish();
    }

    @Override
    public ChengYouLogin onResultParser(Object tag, String response) throws Exception {
        try {
           return ChengYouLogin.fromJson(response);
        }catch (JSONException je){
            // A JSON error is rethrown as a ParseError without its cause, even though the method
            // declares Exception.
            throw new ParseError();
        }
    }
}
