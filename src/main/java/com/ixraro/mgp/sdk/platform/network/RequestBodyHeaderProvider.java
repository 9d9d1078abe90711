/*
 * Builds CYSecurity headers from the string form of the request's JSON body. The serialization
 * happens on each getHeaders call, so the latest body contents are used.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

class RequestBodyHeaderProvider implements RequestHeaders {
    final NetCenter netCenter;
    final JSONObject requestBody;

    RequestBodyHeaderProvider(NetCenter netCenter, JSONObject requestBody) {
        this.netCenter = netCenter;
        this.requestBody = requestBody;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(requestBody.toString());
    }
}
