/*
 * VolleyError subtype for responses that could not be parsed, carrying either the response or the
 * cause.
 */
package com.ixraro.mgp.sdk.volley.error;

import com.ixraro.mgp.sdk.volley.core.NetworkResponse;

public class ParseError extends VolleyError {
	public ParseError() {
	}

	public ParseError(NetworkResponse networkResponse) {
		super(networkResponse);
	}

	public ParseError(Throwable cause) {
		super(cause);
	}
}
