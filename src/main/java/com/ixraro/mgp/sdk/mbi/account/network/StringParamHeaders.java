/*
 * Holds one string fixed at construction and returns the header map that CYSecurity.getHeader
 * derives from it whenever headers are requested.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class StringParamHeaders implements RequestHeaders {
    final CyNetwork network;

    final String data;

    StringParamHeaders(CyNetwork network, String data) {
        this.network = network;
        this.data = data;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(this.data);
    }
}
