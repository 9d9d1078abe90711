package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.volley.error.ParseError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the QR code content, qr_code, of Alipay's face-to-face order from the response JSON.
 */
class AliQrCallback extends PlainStringCallback {

    AliQrCallback(PaymentNetworkClient client, PaymentNetworkClient.PaymentCallback callback) {
        super(client, callback);
    }

    @Override
    public String onResultParser(Object tag, String body) throws ParseError {
        try {
            return new JSONObject(body).getString("qr_code");
        } catch (JSONException ex) {
            throw new ParseError();
        }
    }
}
