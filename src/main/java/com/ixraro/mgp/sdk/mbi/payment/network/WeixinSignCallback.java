/*
 * Finishes the WeChat pay-sign step: the parser takes only sign from the response. It joins sign
 * with the appId, partnerId, prepayId, nonce and timestamp that signWeixinPay sent, and the
 * resulting WeixinPayParams go to onSuccess.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.ErrorResult2;
import com.ixraro.mgp.sdk.mbi.payment.bean.WeixinPayParams;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinSignCallback extends OnNetworkCallBack<WeixinPayParams> {
    final PaymentNetworkClient owner;
    final String appId;
    final String partnerId;
    final String nonceStr;
    final String timestamp;
    final String prepayId;
    final PaymentNetworkClient.PaymentCallback<WeixinPayParams> callback;

    /**
     * nonceStr comes before partnerId here, unlike the field order. signWeixinPay passes arguments
     * in this order, so swapping them would silently mix up the two values.
     */
    WeixinSignCallback(PaymentNetworkClient owner, String appId, String nonceStr, String partnerId, String prepayId, String timestamp, PaymentNetworkClient.PaymentCallback<WeixinPayParams> callback) {
        this.owner = owner;
        this.appId = appId;
        this.partnerId = partnerId;
        this.nonceStr = nonceStr;
        this.timestamp = timestamp;
        this.prepayId = prepayId;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object label, WeixinPayParams data) {
        callback.onSuccess(data);
    }

    @Override
    public void onHandleError(Object label, int arg2, String resultString) {
        // Code 400 is read as ErrorResult2 for its client message, with the raw text used if
        // parsing fails.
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
    public WeixinPayParams onResultParser(Object laber, String result)
            throws ParseError {
        WeixinPayParams mWxParams = null;
        String sign = null;
        try {
            JSONObject json = new JSONObject(result);
            // A body that is not JSON or has no sign key raises ParseError, so no partial
            // parameters reach the caller.
            sign = json.getString("sign");
            // Same package value that signWeixinPay sent. Every field except sign comes from the
            // request.
            String wc_package = "Sign=WXPay";
            mWxParams = new WeixinPayParams(appId, nonceStr, wc_package, partnerId, prepayId, timestamp, sign);
        } catch (JSONException e) {
            throw new ParseError();
        }
        return mWxParams;
    }

}
