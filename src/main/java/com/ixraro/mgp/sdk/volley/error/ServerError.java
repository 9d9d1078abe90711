package com.ixraro.mgp.sdk.volley.error;

import com.ixraro.mgp.sdk.volley.core.NetworkResponse;

/**
 * OnErrorListener reports this as a server error unless the status code is 400.
 */
public class ServerError extends VolleyError {
	public ServerError(NetworkResponse response) {
		super(response);
	}

	/**
	 * A error that indicates that there was a problem with the server.
	 */
	public ServerError() {
		super();
	}
}
