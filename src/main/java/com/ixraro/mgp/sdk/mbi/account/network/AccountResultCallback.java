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

    AccountResultCallback(CyNetwork paramCyNetwork, CyNetwork.OnRequestListener paramOnRequestListener) {
        this.network = paramCyNetwork;
        this.listener = paramOnRequestListener;
    }

    @Override
    public void onHandleResult(Object paramObject, ChengYouLogin paramResult) {
        this.listener.onSuccess(paramResult);
    }

    @Override
    public void onHandleError(Object paramObject, int paramInt, String paramString) {
        // A 400 body yields the ErrorResult client message. An unparsable body or any other code
        // passes the raw text.
        if (paramInt == 400) {
            try {
                ErrorResult localErrorResult = ErrorResult.toJson(paramString);
                this.listener.onFailed(localErrorResult.getClient_message());

            } catch (JSONException e) {
                e.printStackTrace();
                this.listener.onFailed(paramString);
            }
        } else {
            this.listener.onFailed(paramString);
        }
    }

    @Override
    public void onHandleFinish(Object paramObject) {
        this.listener.onFinish();
    }

    @Override
    public ChengYouLogin onResultParser(Object paramObject, String paramString) throws ParseError {
        try {
            return ChengYouLogin.fromJson(paramString);
        } catch (JSONException e) {
            // The JSONException is replaced by ParseError without its cause.
            throw new ParseError();
        }
    }

}
