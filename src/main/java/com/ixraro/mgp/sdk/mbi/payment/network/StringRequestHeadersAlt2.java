/*
 * Works like StringRequestHeaders: the string passed at construction is handed to CYSecurity's
 * shared instance on every getHeaders call, and its map is returned.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class StringRequestHeadersAlt2 implements RequestHeaders {
    final PaymentNetworkClient outer;
    final String token;
    StringRequestHeadersAlt2(PaymentNetworkClient client, String token) {
        outer = client;
        this.token = token;
    }
    @Override
    public Map<String, String> getHeaders(Object tag) {
        return CYSecurity.getInstance().getHeader(token);
    }
}
