/*
 * Produces CYSecurity headers from the JSON request body. The body is turned into a string when
 * headers are requested, not when the provider is built.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

class JsonHeaderProvider implements RequestHeaders {
    final NetCenter netCenter;
    final JSONObject requestBody;

    JsonHeaderProvider(NetCenter netCenter, JSONObject requestBody) {
        this.netCenter = netCenter;
        this.requestBody = requestBody;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(requestBody.toString());
    }
}
