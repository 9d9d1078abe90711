/*
 * Supplies headers for the WeChat app order by passing the JSON body's text to
 * CYSecurity.getHeader. The text is taken when the request asks for headers, not when the request
 * is built.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

class SignHeaders implements RequestHeaders {
    final PaymentNetworkClient owner;
    final JSONObject body;

    SignHeaders(PaymentNetworkClient owner, JSONObject body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(body.toString());
    }
}
