package com.ixraro.mgp.sdk.baas.impl;

import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class HeadersProvider implements RequestHeaders {

    final BaasImpl baasImpl;

    final Map headers;

    HeadersProvider(BaasImpl baasImpl, Map headers) {
        this.baasImpl = baasImpl;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return headers;
    }
}
