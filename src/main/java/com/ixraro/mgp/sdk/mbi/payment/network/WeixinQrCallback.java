package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.volley.error.ParseError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the QR code content, code_url, of WeChat's native order from the response JSON.
 */
class WeixinQrCallback extends PlainStringCallback {

    WeixinQrCallback(PaymentNetworkClient client, PaymentNetworkClient.PaymentCallback callback) {
        super(client, callback);
    }

    @Override
    public String onResultParser(Object tag, String body) throws ParseError {
        try {
            return new JSONObject(body).getString("code_url");
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
