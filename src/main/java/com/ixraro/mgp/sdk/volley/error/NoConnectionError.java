package com.ixraro.mgp.sdk.volley.error;

/**
 * No connection could be made, so there is no response.
 */
public class NoConnectionError extends NetworkError {
	public NoConnectionError(Throwable cause) {
		super(cause);
	}
}
