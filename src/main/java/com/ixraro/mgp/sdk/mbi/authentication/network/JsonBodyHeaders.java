/*
 * Supplies request headers by passing the held JSON object's text to CYSecurity.getHeader; the tag
 * is ignored.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

public class JsonBodyHeaders implements RequestHeaders {
    public final JSONObject json;

    public JsonBodyHeaders(AuthNetworkApi api, JSONObject json) {
        this.json = json;
    }

    @Override
    public Map<String, String> getHeaders(Object tag) {
        // toString runs on each call, so later changes to the shared JSONObject show up in the
        // headers.
        return CYSecurity.getInstance().getHeader(json.toString());
    }
}
