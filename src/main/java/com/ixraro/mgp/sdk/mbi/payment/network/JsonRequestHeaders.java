/*
 * Supplies headers derived from a JSON object. Each getHeaders call serializes the object with
 * toString and passes that text to CYSecurity's shared instance, so edits made to the object after
 * construction are reflected.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

class JsonRequestHeaders implements RequestHeaders {
    final PaymentNetworkClient outer;
    final JSONObject json;
    JsonRequestHeaders(PaymentNetworkClient client, JSONObject json) {
        outer = client;
        this.json = json;
    }
    @Override
    public Map<String, String> getHeaders(Object tag) {
        return CYSecurity.getInstance().getHeader(json.toString());
    }
}
