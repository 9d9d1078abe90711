/*
 * Builds request headers by passing the stored token string to CYSecurity.getHeader on every call;
 * the tag argument is not used.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

public class StringAuthHeaders implements RequestHeaders {
    public final String token;

    public StringAuthHeaders(AuthNetworkApi api, String token) {
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders(Object tag) {
        return CYSecurity.getInstance().getHeader(token);
    }
}
