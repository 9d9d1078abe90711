/*
 * Carries the outcome of parseNetworkResponse: either a result with the cache entry to store, or a
 * VolleyError. Because the constructor is private, the two factories are the only way to build
 * one, so error is null exactly for a success.
 */
package com.ixraro.mgp.sdk.volley.core;

import com.ixraro.mgp.sdk.volley.cache.ResponseHelper;
import com.ixraro.mgp.sdk.volley.error.VolleyError;

/**
 * A parsed result with its cache entry, or the error that parsing gave.
 */
public class Response<T> {
	public interface Listener<T> {
		void onResponse(T response);
	}

	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}

	public final T result;
	public final ResponseHelper.CacheEntry cacheEntry;
	public final VolleyError error;

	private Response(T result, ResponseHelper.CacheEntry cacheEntry, VolleyError error) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = error;
	}

	public static <T> Response<T> success(T result, ResponseHelper.CacheEntry cacheEntry) {
		return new Response<T>(result, cacheEntry, null);
	}

	public static <T> Response<T> error(VolleyError error) {
		return new Response<T>(null, null, error);
	}

	/**
	 * A success with a null result still counts, since only error is tested.
	 */
	public boolean isSuccess() {
		return error == null;
	}
}
