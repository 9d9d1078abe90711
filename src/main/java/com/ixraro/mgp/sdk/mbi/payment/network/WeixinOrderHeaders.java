/*
 * Supplies headers for the WeChat pay-sign request from CYSecurity.getHeader over the JSON body's
 * text. It works the same way as SignHeaders and reads the body only when headers are requested.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

class WeixinOrderHeaders implements RequestHeaders {
    final PaymentNetworkClient owner;
    final JSONObject body;

    WeixinOrderHeaders(PaymentNetworkClient owner, JSONObject body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(body.toString());
    }
}
