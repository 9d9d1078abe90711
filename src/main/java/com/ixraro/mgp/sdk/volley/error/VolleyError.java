/*
 * Base exception for request failures, carrying the server response when one exists and a settable
 * network time. Every constructor except the response one sets networkResponse to null.
 */
package com.ixraro.mgp.sdk.volley.error;

import com.ixraro.mgp.sdk.volley.core.NetworkResponse;

public class VolleyError extends Exception {
	/**
	 * Readers such as OnErrorListener must null-check this before using statusCode or data.
	 */
	public final NetworkResponse networkResponse;
	private long networkTimeMs;

	public VolleyError() {
		networkResponse = null;
	}

	public long getNetworkTimeMs() {
		return networkTimeMs;
	}

	public void setNetworkTimeMs(long networkTimeMs) {
		this.networkTimeMs = networkTimeMs;
	}

	public VolleyError(NetworkResponse response) {
		networkResponse = response;
	}

	public VolleyError(String exceptionMessage) {
		super(exceptionMessage);
		networkResponse = null;
	}

	public VolleyError(String exceptionMessage, Throwable reason) {
		super(exceptionMessage, reason);
		networkResponse = null;
	}

	public VolleyError(Throwable cause) {

		super(cause);
		networkResponse = null;
	}
}
