/*
 * Computes headers from the string given at construction, calling CYSecurity.getHeader anew for
 * each call; the label argument plays no part.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class StringQueryHeaders implements RequestHeaders {
    final CyNetwork network;

    final String data;

    StringQueryHeaders(CyNetwork network, String data) {
        this.network = network;
        this.data = data;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(this.data);
    }
}
