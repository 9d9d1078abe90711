/*
 * Builds request headers by passing the JSON body's string form to CYSecurity.getHeader; the body
 * is serialized on each getHeaders call, so edits made to it before then are included.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

class JsonBodyHeaders implements RequestHeaders {
    final CyNetwork network;

    final JSONObject body;

    JsonBodyHeaders(CyNetwork network, JSONObject body) {
        this.network = network;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(this.body.toString());
    }
}
