/*
 * Wraps a string and, on each getHeaders call, returns CYSecurity's header map for that string;
 * the label argument does not affect the result.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class StringUrlHeaders implements RequestHeaders {

    final CyNetwork network;

    final String data;

    StringUrlHeaders(CyNetwork network, String data) {
        this.network = network;
        this.data = data;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(this.data);
    }
}
