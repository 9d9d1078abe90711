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

    AccountDataCallback(CyNetwork paramCyNetwork, CyNetwork.OnRequestListener paramOnRequestListener) {
        this.network = paramCyNetwork;
        this.listener = paramOnRequestListener;
    }

    @Override
    public void onHandleFinish(Object paramObject) {
        this.listener.onFinish();
    }

    @Override
    public void onHandleResult(Object paramObject, ChengYouLogin paramResult) {
        this.listener.onSuccess(paramResult);
    }

    @Override
    public void onHandleError(Object request, int code, String message) {
        // A 400 is decoded as an ErrorResult for its client message. A non-JSON body or any other
        // code passes the raw message.
        if (code == 400) {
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
    public ChengYouLogin onResultParser(Object paramObject, String paramString) throws ParseError {
        try {
            return ChengYouLogin.fromJson(paramString);
        } catch (JSONException e) {
            // Invalid account JSON becomes a ParseError, dropping the JSONException.
            throw new ParseError();
        }
    }

}
