/*
 * Supplies request headers by asking the CYSecurity instance from getInstance for the header map
 * tied to the key given at construction; the salt argument is not consulted.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class LoginHeaderProvider implements RequestHeaders {

	final CyNetwork network;
	final String headerKey;
	
	LoginHeaderProvider(CyNetwork network, String headerKey){
		this.network = network;
		this.headerKey = headerKey;
	}
	
	@Override
	public Map<String, String> getHeaders(Object salt) {
		return CYSecurity.getInstance().getHeader(headerKey);
	}

}
