/*
 * Reports a yes/no answer to the listener. The response body is never inspected; only whether the
 * request failed, and with which error code, decides the boolean. Errors other than the special
 * code reach onFailed, and the finish hook reaches onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

/**
 * 成功时回调 false；错误码 21016 时回调 true
 */
class CheckResultCallback extends OnNetworkCallBack<String> {

    final CyNetwork network;

    final CyNetwork.OnRequestListener listener;

    CheckResultCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object tag, String result) {
        listener.onSuccess(false);
    }

    @Override
    public void onHandleError(Object tag, int errorCode, String message) {
        if (errorCode == 400 ) {
            try {
                ErrorResult errorBean = ErrorResult.toJson(message);
                // For example, a 400 body that decodes to error_code 21016 becomes
                // onSuccess(true). A 400 with any other code becomes onFailed with that body's
                // client message.
                if (21016 == errorBean.getError_code()){
                    listener.onSuccess(true);
                }else {
                    listener.onFailed(errorBean.getClient_message());
                }
            } catch (JSONException e) {
                // If a 400 body is not JSON, the raw message is reported, because the error code
                // cannot be checked.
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
    public String onResultParser(Object tag, String response) throws ParseError {
        // The body is returned unchanged and this method never throws, so parsing cannot fail
        // here.
        return response;
    }
}
