/*
 * Parses a real-name query response into a TokenInfo and passes success, failure and finish to an
 * AuthNetworkApi.ResultCallback. onHandleResult casts its result to TokenInfo, which is the type
 * onResultParser builds. For code 400 the error body is parsed as an ErrorResult2, and one error
 * code is passed on in a special way.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import com.ixraro.mgp.sdk.mbi.authentication.bean.ErrorResult2;
import com.ixraro.mgp.sdk.mbi.authentication.bean.TokenInfo;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameQueryCallback extends OnNetworkCallBack {
    public final AuthNetworkApi.ResultCallback listener;

    public RealNameQueryCallback(AuthNetworkApi api, AuthNetworkApi.ResultCallback cb) {
        this.listener = cb;
    }

    @Override
    public void onHandleError(Object tag, int code, String message) {
        String msg = message;
        if (code == 400) {
            try {
                ErrorResult2 errorResult = ErrorResult2.parse(message);
                // For error code 20016 the listener receives the code as the text "20016" instead
                // of a client message, so a caller can single that case out by comparing strings.
                // A failed parse keeps the raw message.
                if (errorResult.errorCode == 20016) {
                    msg = errorResult.errorCode + "";
                } else {
                    msg = errorResult.clientMessage;
                }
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
        TokenInfo tokenInfo = (TokenInfo) result;
        this.listener.onSuccess(tokenInfo);
    }

    @Override
    public Object onResultParser(Object tag, String body) throws Exception {
        TokenInfo tokenInfo = null;
        Logger2.logInfo("requestCYTokenInfo()实名查询结果:" + body);
        try {
            JSONObject json = new JSONObject(body);
            // All fields use opt defaults: a missing birthday becomes empty, missing numbers
            // become 0, and a missing pi becomes the text null. Only a body that is not a JSON
            // object raises ParseError.
            tokenInfo = new TokenInfo(json.optString("birthday"), json.optInt("age"),
                    json.optInt("isAdult"), json.optInt("canModified"),
                    json.optLong("nowTime"), json.optString("pi", "null").trim());
        } catch (JSONException e) {
            throw new ParseError();
        }
        return tokenInfo;

    }
}
