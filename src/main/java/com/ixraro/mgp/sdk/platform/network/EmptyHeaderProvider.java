/*
 * Supplies CYSecurity headers computed over an empty string, for requests without body content;
 * the NetCenter reference is held but never used.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class EmptyHeaderProvider implements RequestHeaders {
    final NetCenter netCenter;

    EmptyHeaderProvider(NetCenter netCenter) {
        this.netCenter = netCenter;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader("");
    }
}
