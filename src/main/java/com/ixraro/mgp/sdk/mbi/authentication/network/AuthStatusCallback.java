/*
 * Turns an authentication status response into an AuthResultBean and passes success, failure and
 * finish events to an AuthNetworkApi.ResultCallback. onHandleResult casts its result to
 * AuthResultBean, so it relies on onResultParser returning that type. Errors with code 400 are
 * read as an ErrorResult2, and the listener gets its clientMessage.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import com.ixraro.mgp.sdk.mbi.authentication.bean.AuthResultBean;
import com.ixraro.mgp.sdk.mbi.authentication.bean.ErrorResult2;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthStatusCallback extends OnNetworkCallBack {

    public final AuthNetworkApi.ResultCallback listener;

    public AuthStatusCallback(AuthNetworkApi authNetworkApi, AuthNetworkApi.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onHandleError(Object tag, int code, String message) {
        String msg = message;
        // Only 400 bodies are parsed. If that parse throws, msg keeps the raw message. Any other
        // code, such as 500, passes message through unchanged.
        if (code == 400) {
            try {
                ErrorResult2 errorResult = ErrorResult2.parse(message);
                msg = errorResult.clientMessage;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.listener.onFailed(msg);
    }

    @Override
    public void onHandleFinish(Object tag) {
        this.listener.onFinish();
    }

    @Override
    public void onHandleResult(Object tag, Object result) {
        AuthResultBean authResultBean = (AuthResultBean) result;
        this.listener.onSuccess(authResultBean);
    }

    @Override
    public Object onResultParser(Object tag, String body) throws Exception {
        AuthResultBean authResultBean = null;
        try {
            JSONObject json = new JSONObject(body);
            // message, phone, sn and certNum are required, because getString or getBoolean throws
            // when one is missing and that becomes ParseError. status and age default to 0, and a
            // missing pi yields the text null after trim.
            authResultBean = new AuthResultBean(json.getString("message"),
                    json.getBoolean("phone"), json.getBoolean("sn"),
                    json.getBoolean("certNum"), json.optInt("status"),
                    json.optInt("age"), json.optString("pi", "null").trim());
        } catch (JSONException e) {
            throw new ParseError();
        }
        return authResultBean;
    }
}
