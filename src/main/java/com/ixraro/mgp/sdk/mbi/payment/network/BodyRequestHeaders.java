/*
 * Builds headers from a request's own body when they are asked for. The body bytes are decoded
 * with the platform default charset, and that text is handed to CYSecurity's shared instance,
 * which returns the header map.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.util.Map;

class BodyRequestHeaders implements RequestHeaders {
    final PaymentNetworkClient outer;
    final BeanRequest request;
    BodyRequestHeaders(PaymentNetworkClient client, BeanRequest request) {
        outer = client;
        this.request = request;
    }
    @Override
    public Map<String, String> getHeaders(Object tag) {
        String body = new String(request.getBody());
        return CYSecurity.getInstance().getHeader(body);
    }
}
