/*
 * Raised by BasicNetwork for 401 and 403, keeping the whole response for the handler.
 */
package com.ixraro.mgp.sdk.volley.error;

import com.ixraro.mgp.sdk.volley.core.NetworkResponse;

/**
 * The server answered 401 or 403.
 */
public class AuthFailureError extends VolleyError {
	public AuthFailureError(NetworkResponse response) {
		super(response);
	}
}
