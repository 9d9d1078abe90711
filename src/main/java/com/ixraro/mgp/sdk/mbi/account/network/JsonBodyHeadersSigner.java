/*
 * Supplies headers that CYSecurity.getHeader computes from the held JSONObject's text, serialized
 * when getHeaders runs, so the headers follow the body's content at that moment rather than at
 * construction.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

class JsonBodyHeadersSigner implements RequestHeaders {
    final CyNetwork network;

    final JSONObject body;

    JsonBodyHeadersSigner(CyNetwork network, JSONObject body) {
        this.network = network;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(this.body.toString());
    }
}
