/*
 * Produces request headers from the held JSON object by handing its serialized text to
 * CYSecurity.getHeader.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

public class JsonPayloadHeaders implements RequestHeaders {
    public final JSONObject json;

    public JsonPayloadHeaders(AuthNetworkApi api, JSONObject json) {
        this.json = json;
    }

    @Override
    public Map<String, String> getHeaders(Object tag) {
        // The object is serialized at call time, so the headers reflect its contents when they are
        // requested, not when this was built.
        return CYSecurity.getInstance().getHeader(json.toString());
    }
}
