/*
 * Handles the sign check after face scanning. The parser pulls the result field out of the JSON
 * body, and the listener receives it as a string. Errors are logged with their code before being
 * forwarded.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SignVerifyCallback extends OnNetworkCallBack {
    public final AuthNetworkApi.ResultCallback listener;

    public SignVerifyCallback(AuthNetworkApi authNetworkApi, AuthNetworkApi.ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    public void onHandleError(Object tag, int errorCode, String errorMsg) {
        StringBuilder sb = new StringBuilder();
        sb.append("刷脸完成,验证sign失败,code:").append(errorCode)
                .append(TextUtils.isEmpty(errorMsg) ? "" : ",message:" + errorMsg);
        Logger2.logError(sb.toString());
        this.listener.onFailed(errorMsg);
    }

    @Override
    public void onHandleFinish(Object tag) {
    }

    @Override
    public void onHandleResult(Object tag, Object result) {
        // An empty result string still reaches onSuccess, because nothing here turns it into a
        // failure.
        String body = (String) result;
        this.listener.onSuccess(body);
    }

    @Override
    public Object onResultParser(Object tag, String body) throws Exception {
        // Starts empty, so a body that is not JSON, or that lacks result, yields an empty string
        // rather than ParseError.
        String json = "";
        Logger2.logInfo("刷脸完成,验证sign结果:" + body);
        try {
            json = new JSONObject(body).optString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
