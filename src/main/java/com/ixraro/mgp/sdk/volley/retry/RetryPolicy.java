package com.ixraro.mgp.sdk.volley.retry;

import com.ixraro.mgp.sdk.volley.error.VolleyError;

/**
 * Timeout of the next try, and whether a timed-out request is tried again.
 */
public interface RetryPolicy {
	int getCurrentTimeout();

	int getCurrentRetryCount();

	/**
	 * Prepares the next try, or throws the error when no retry is left.
	 */
	void retry(VolleyError error) throws VolleyError;
}
