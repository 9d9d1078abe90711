/*
 * Produces request headers by handing the stored string to CYSecurity.getHeader, recomputing them
 * on every getHeaders call from the same unchanging text.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class StringBodyHeaders implements RequestHeaders {
    final CyNetwork network;

    final String data;

    StringBodyHeaders(CyNetwork network, String data) {
        this.network = network;
        this.data = data;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(this.data);
    }
}
