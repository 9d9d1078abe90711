/*
 * Counts timed-out tries and scales the timeout by the multiplier after each one; retry throws the
 * given error once the count passes maxNumRetries.
 */
package com.ixraro.mgp.sdk.volley.retry;

import com.ixraro.mgp.sdk.volley.error.VolleyError;

/**
 * Each retry multiplies the timeout by the backoff multiplier, so 1 keeps it.
 */
public class DefaultRetryPolicy implements RetryPolicy {
	private int currentTimeoutMs;
	private int currentRetryCount;
	private final int maxNumRetries;
	private final float backoffMultiplier;

	public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		this.currentTimeoutMs = initialTimeoutMs;
		this.maxNumRetries = maxNumRetries;
		this.backoffMultiplier = backoffMultiplier;
	}

	@Override
	public int getCurrentTimeout() {
		return currentTimeoutMs;
	}

	@Override
	public int getCurrentRetryCount() {
		return currentRetryCount;
	}

	@Override
	public void retry(VolleyError error) throws VolleyError {
		currentRetryCount++;
		// The timeout grows before the limit check. Example: 2500 ms with multiplier 2 becomes
		// 5000 on the first retry; with maxNumRetries 1, the second call makes the count 2 and
		// throws.
		currentTimeoutMs = (int) (currentTimeoutMs * backoffMultiplier);
		if (currentRetryCount > maxNumRetries) {
			throw error;
		}
	}
}
