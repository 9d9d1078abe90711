/*
 * Parses a response into LoginCredentials and passes each outcome of the request to a
 * CyNetwork.OnRequestListener. A parsed result goes to onSuccess, an error goes to onFailed once,
 * and the finish hook goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginCredentials;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class AutoAccountCallback extends OnNetworkCallBack<LoginCredentials> {

    final CyNetwork network;

    final CyNetwork.OnRequestListener listener;

    AutoAccountCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object tag, LoginCredentials loginCredentials) {
        listener.onSuccess(loginCredentials);
    }

    @Override
    public void onHandleError(Object tag, int errorCode, String message) {
        // Only a 400 error is decoded as an ErrorResult, so the listener receives that body's
        // client message. Any other code, such as 401 or 503, is forwarded unchanged.
        if (errorCode == 400 ) {
            try {
                ErrorResult errorBean = ErrorResult.toJson(message);
                listener.onFailed(errorBean.getClient_message());
            } catch (JSONException e) {
                // If the 400 body cannot be parsed as JSON, the undecoded message is passed to
                // onFailed instead.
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
    public LoginCredentials onResultParser(Object tag, String response) throws ParseError {
        try {
            // A JSON failure is turned into a ParseError with no cause attached. That keeps the
            // declared exception type limited to ParseError.
            return LoginCredentials.fromJson(response);
        }catch (JSONException je){
            throw  new ParseError();
        }
    }


}
