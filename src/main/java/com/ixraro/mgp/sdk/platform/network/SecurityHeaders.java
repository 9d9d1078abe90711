/*
 * Supplies request headers built by CYSecurity from the key given at construction. The label is
 * ignored, so every request served by one instance gets headers for the same key, computed again
 * on each call.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

/**
 * CY安全相关
 * <p>
 */
class SecurityHeaders implements RequestHeaders {

    final NetCenter netCenter;
    final String securityKey;

    SecurityHeaders(NetCenter netCenter, String securityKey) {
        this.netCenter = netCenter;
        this.securityKey = securityKey;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(securityKey);
    }
}
