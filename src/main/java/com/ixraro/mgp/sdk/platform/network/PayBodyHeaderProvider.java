/*
 * Computes CYSecurity headers from the pay request's JSON body, which is serialized at the moment
 * headers are requested. The NetCenter is held but not read.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

class PayBodyHeaderProvider implements RequestHeaders {
    final NetCenter netCenter;
    final JSONObject requestBody;

    PayBodyHeaderProvider(NetCenter netCenter, JSONObject requestBody) {
        this.netCenter = netCenter;
        this.requestBody = requestBody;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(requestBody.toString());
    }
}
