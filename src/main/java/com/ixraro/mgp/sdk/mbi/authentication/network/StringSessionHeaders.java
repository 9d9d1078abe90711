/*
 * Produces request headers from the held string through the CYSecurity singleton, ignoring the tag
 * it is given.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

public class StringSessionHeaders implements RequestHeaders {

    public final String token;

    public StringSessionHeaders(AuthNetworkApi api, String token) {
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders(Object tag) {
        return CYSecurity.getInstance().getHeader(token);
    }
}
