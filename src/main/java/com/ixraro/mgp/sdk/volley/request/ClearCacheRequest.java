package com.ixraro.mgp.sdk.volley.request;

import android.os.Handler;
import android.os.Looper;

import com.ixraro.mgp.sdk.volley.cache.ResponseHelper;
import com.ixraro.mgp.sdk.volley.core.NetworkResponse;
import com.ixraro.mgp.sdk.volley.core.Response;

/**
 * Clears the cache when a worker takes it, then posts the callback to the main thread; it never
 * goes to the network. Cancelled before that, it does nothing.
 */
public class ClearCacheRequest extends Request<Object> {
	private final ResponseHelper cache;
	private final Runnable callback;

	public ClearCacheRequest(ResponseHelper cache, Runnable callback) {
		super(0, null, null, null);
		this.cache = cache;
		this.callback = callback;
	}

	@Override
	public boolean isCanceled() {
		if (!super.isCanceled()) {
			cache.clear();
			if (callback != null) {
				new Handler(Looper.getMainLooper()).post(callback);
			}
		}
		return true;
	}

	@Override
	public void deliverResponse(Object response) {
	}

	@Override
	public Response<Object> parseNetworkResponse(NetworkResponse response) {
		return null;
	}
}
