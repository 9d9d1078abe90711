/*
 * Returns CYSecurity headers computed over the fixed string given at construction, for every
 * request and whatever its label; the NetCenter is not used.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class SessionStringHeaderProvider implements RequestHeaders {
    final NetCenter netCenter;
    final String headerKey;

    SessionStringHeaderProvider(NetCenter netCenter, String headerKey) {
        this.netCenter = netCenter;
        this.headerKey = headerKey;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(headerKey);
    }
}
