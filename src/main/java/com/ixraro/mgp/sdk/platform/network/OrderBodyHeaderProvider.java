/*
 * Derives CYSecurity headers from the order request's JSON body. The body is serialized on every
 * getHeaders call, so changes made after construction are reflected.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

class OrderBodyHeaderProvider implements RequestHeaders {
    final NetCenter netCenter;
    final JSONObject requestBody;

    OrderBodyHeaderProvider(NetCenter netCenter, JSONObject requestBody) {
        this.netCenter = netCenter;
        this.requestBody = requestBody;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(requestBody.toString());
    }
}
