/*
 * Supplies the request headers for phone-code authentication, made on demand by CYSecurity from
 * the stored token.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class AuthPhoneCodeHeaders implements RequestHeaders {

    final CyNetwork network;

    final String token;

    AuthPhoneCodeHeaders(CyNetwork network, String token) {
        this.network = network;
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders(Object tag) {
        // The tag is ignored; the stored network is not consulted here, and the headers come only
        // from the token.
        return CYSecurity.getInstance().getHeader(token);
    }
}
