/*
 * Handles the order number request by passing the response body through as a string, logging
 * results and errors with Logger2 and reporting them to the listener.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

public class OrderNumberCallback extends OnNetworkCallBack {
    public final AuthNetworkApi.ResultCallback listener;

    public OrderNumberCallback(AuthNetworkApi api, AuthNetworkApi.ResultCallback cb) {
        this.listener = cb;
    }

    @Override
    public void onHandleError(Object tag, int errorCode, String errorMsg) {
        StringBuilder sb = new StringBuilder();
        sb.append("人脸识别-请求订单号失败,code:").append(errorCode)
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
        Logger2.logInfo("人脸识别-请求订单号结果:" + body);
        // A non-empty body goes to onSuccess, while an empty one becomes a failure with a fixed
        // message.
        if (!TextUtils.isEmpty(body)) {
            this.listener.onSuccess(body);
        } else {
            this.listener.onFailed("请求结果为空");
        }
    }

    @Override
    public Object onResultParser(Object tag, String result) throws Exception {
        return result;
    }
}
