/*
 * Signs a BeanRequest by decoding its body bytes to a String with the platform default charset and
 * passing that to CYSecurity.getHeader each time headers are requested.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.util.Map;

class SignedBeanHeaders implements RequestHeaders {
    final CyNetwork network;

    final BeanRequest request;

    SignedBeanHeaders(CyNetwork network, BeanRequest request) {
        this.network = network;
        this.request = request;
    }

    @Override
    public Map<String, String> getHeaders(Object label) {
        return CYSecurity.getInstance().getHeader(new String(this.request.getBody()));
    }

}
