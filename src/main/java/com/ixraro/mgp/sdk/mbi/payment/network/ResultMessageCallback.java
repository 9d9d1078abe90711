/*
 * Turns a payment response into a Boolean and passes each outcome to the caller's PaymentCallback.
 * onResultParser reads the raw body, onHandleResult forwards that value, onHandleError forwards a
 * failure text, and onHandleFinish relays the finish signal.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.ErrorResult2;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ResultMessageCallback extends OnNetworkCallBack<Boolean> {
    final PaymentNetworkClient owner;
    final PaymentNetworkClient.PaymentCallback<Boolean> callback;

    ResultMessageCallback(PaymentNetworkClient owner, PaymentNetworkClient.PaymentCallback<Boolean> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object label, Boolean data) {
        callback.onSuccess(data);
    }

    @Override
    public void onHandleError(Object label, int arg2, String resultString) {
        // For code 400 the body is read as ErrorResult2 so the caller gets its client message. If
        // that JSON cannot be parsed, or the code is anything else, the raw text is passed on.
        if (arg2 == 400) {
            try {
                ErrorResult2 resultMessage = ErrorResult2.fromJson(resultString);
                String message = resultMessage.getClientMessage();
                callback.onFailed(message);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailed(resultString);
            }
        } else {
            callback.onFailed(resultString);
        }
    }

    @Override
    public void onHandleFinish(Object label) {
        callback.onFinish();
    }

    @Override
    public Boolean onResultParser(Object laber, String result)
            throws ParseError {
        Boolean isSuccess = false;
        try {
            JSONObject json = new JSONObject(result);
            // Only a message exactly equal to "success" gives true. Any other message gives false,
            // which still goes to onSuccess. A body that is not JSON or has no message raises
            // ParseError.
            String message = json.getString("message");
            isSuccess = "success".equals(message);
        } catch (JSONException e) {
            throw new ParseError();
        }
        return isSuccess;
    }

}
