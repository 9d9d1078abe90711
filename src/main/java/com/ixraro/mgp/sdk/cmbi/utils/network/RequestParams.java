package com.ixraro.mgp.sdk.cmbi.utils.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of a report request, kept in the order they were put.
 */
public class RequestParams {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /**
     * A null value is sent as an empty string; putting a key again replaces its value in place.
     */
    public void putLinked(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    /**
     * The form-encoded body, e.g. "appkey=1&time=2024-01-01+10%3A00%3A00".
     */
    public String getParamString() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
