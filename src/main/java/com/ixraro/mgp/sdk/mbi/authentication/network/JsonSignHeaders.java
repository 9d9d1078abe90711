/*
 * Builds request headers by giving the stored JSON object's text to CYSecurity.getHeader; the tag
 * argument is not used.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

public class JsonSignHeaders implements RequestHeaders {

    public final JSONObject json;

    public JsonSignHeaders(AuthNetworkApi api, JSONObject json) {
        this.json = json;
    }

    @Override
    public Map<String, String> getHeaders(Object tag) {
        // The JSON is serialized anew on every call, so any mutation of the shared object changes
        // the headers.
        return CYSecurity.getInstance().getHeader(json.toString());
    }
}
