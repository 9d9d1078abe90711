/*
 * VolleyError subtype for network-level failures, built with no argument, with a cause or with the
 * failed response.
 */
package com.ixraro.mgp.sdk.volley.error;

import com.ixraro.mgp.sdk.volley.core.NetworkResponse;

public class NetworkError extends VolleyError {
	public NetworkError() {
	}

	public NetworkError(Throwable cause) {
		super(cause);
	}

	public NetworkError(NetworkResponse response) {
		super(response);
	}
}
