/*
 * Returns CYSecurity headers computed over the string given at construction; the label argument
 * and the NetCenter are ignored.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class StringHeaderProvider implements RequestHeaders {
    final NetCenter netCenter;
    final String headerKey;

    StringHeaderProvider(NetCenter netCenter, String headerKey) {
        this.netCenter = netCenter;
        this.headerKey = headerKey;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(headerKey);
    }
}
