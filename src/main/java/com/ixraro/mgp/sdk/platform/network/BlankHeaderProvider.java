/*
 * Supplies CYSecurity headers computed over an empty string, for requests that pass no body
 * content; the stored NetCenter is never read.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class BlankHeaderProvider implements RequestHeaders {
    final NetCenter netCenter;

    BlankHeaderProvider(NetCenter netCenter) {
        this.netCenter = netCenter;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader("");
    }
}
