/*
 * Builds request headers with CYSecurity from the string form of a JSON body. The body is
 * serialized on each getHeaders call, so later changes to that same JSONObject are included.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

class JsonBodyHeaderProvider implements RequestHeaders {
    final NetCenter netCenter;
    final JSONObject requestBody;

    JsonBodyHeaderProvider(NetCenter netCenter, JSONObject requestBody) {
        this.netCenter = netCenter;
        this.requestBody = requestBody;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(requestBody.toString());
    }
}
