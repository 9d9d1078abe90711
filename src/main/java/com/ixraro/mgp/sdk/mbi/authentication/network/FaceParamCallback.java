/*
 * Handles the face-recognition parameter request by passing the raw response body through
 * unchanged and delivering it to the listener as a string. Results and errors are logged through
 * Logger2 before the listener is told.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

public class FaceParamCallback extends OnNetworkCallBack {

    public final AuthNetworkApi.ResultCallback listener;

    public FaceParamCallback(AuthNetworkApi authNetworkApi, AuthNetworkApi.ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    public void onHandleError(Object tag, int errorCode, String errorMsg) {
        StringBuilder sb = new StringBuilder();
        sb.append("人脸识别-请求腾讯云参数失败,code:").append(errorCode)
                .append(TextUtils.isEmpty(errorMsg) ? "" : ",message:" + errorMsg);
        Logger2.logError(sb.toString());
        this.listener.onFailed(errorMsg);
    }

    @Override
    public void onHandleFinish(Object tag) {
    }

    @Override
    public void onHandleResult(Object tag, Object result) {
        String body = (String) result;
        Logger2.logInfo("人脸识别-请求腾讯云参数结果:" + body);
        // An empty body is reported as a failure with a fixed message instead of reaching
        // onSuccess.
        if (!TextUtils.isEmpty(body)) {
            this.listener.onSuccess(body);
        } else {
            this.listener.onFailed("请求结果为空");
        }
    }

    @Override
    public Object onResultParser(Object tag, String body) throws Exception {
        return body;
    }
}
