/*
 * Runs a singleton request queue. execute numbers each request and adds it to a priority queue and
 * to a set of live requests; the worker threads take requests in queue order and process them, and
 * deliver posts the outcome to the main thread, where finish removes the request from the set. The
 * offset between the server's Date header and the local clock is kept in memory and in preferences
 * for serverDate.
 */
package com.ixraro.mgp.sdk.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixraro.mgp.sdk.volley.cache.ResponseHelper;
import com.ixraro.mgp.sdk.volley.core.BasicNetwork;
import com.ixraro.mgp.sdk.volley.core.HttpHeaderParser;
import com.ixraro.mgp.sdk.volley.core.NetworkResponse;
import com.ixraro.mgp.sdk.volley.core.Response;
import com.ixraro.mgp.sdk.volley.core.prefs.PrefsStore;
import com.ixraro.mgp.sdk.volley.error.VolleyError;
import com.ixraro.mgp.sdk.volley.request.Request;
import com.ixraro.mgp.sdk.volley.ui.ImageLoader;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The HTTP client and its request queue: four worker threads send the executed requests over
 * HttpURLConnection (BasicNetwork), parse the responses, and post the results and errors to the
 * main thread. Fresh GET responses are answered from the cache.
 */
public class Volley {
	private static final Volley INSTANCE = new Volley();
	private static final int THREAD_POOL_SIZE = 4;
	private static final String SHARED_NAME = "MGP_NETWORK_SHARED_NAME";
	private static final String KEY_SERVER_TIME_OFFSET = "MGP_NETWORK_SERVER_TIME_OFFSET";

	/**
	 * PriorityBlockingQueue orders by Request's natural ordering, so Request must be Comparable,
	 * or add throws ClassCastException.
	 */
	private final PriorityBlockingQueue<Request<?>> queue = new PriorityBlockingQueue<Request<?>>();
	/**
	 * Holds each request from execute until finish. All access locks on the set itself, because
	 * calling threads, workers and the main thread all use it.
	 */
	private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();
	private final AtomicInteger sequence = new AtomicInteger();
	private final ResponseHelper cache = new ResponseHelper();
	private final ImageLoader imageLoader = new ImageLoader();
	private PrefsStore prefsStore;
	/**
	 * volatile because workers write it in recordServerDate while serverDate may read it on any
	 * thread.
	 */
	private volatile long serverTimeOffset;

	private Volley() {
		for (int i = 0; i < THREAD_POOL_SIZE; i++) {
			Thread dispatcher = new Thread(() -> {
				while (true) {
					try {
						process(queue.take());
					} catch (InterruptedException e) {
						// Interrupting a worker ends its loop, and nothing starts a replacement.
						return;
					}
				}
			}, "Volley-" + i);
			// Daemon threads, so these endless loops do not keep the process from exiting.
			dispatcher.setDaemon(true);
			dispatcher.start();
		}
	}

	public static Volley getInstance() {
		return INSTANCE;
	}

	/**
	 * Volley is its own request queue.
	 */
	public static Volley getRequestQueue() {
		return INSTANCE;
	}

	/**
	 * Loads the server time offset kept from the last run.
	 */
	public void initialize(Context context) {
		// Only the first call loads the offset; later calls do nothing, even with a different
		// context.
		if (prefsStore == null) {
			prefsStore = new PrefsStore(context.getApplicationContext(), SHARED_NAME, Context.MODE_PRIVATE);
			serverTimeOffset = prefsStore.getLong(KEY_SERVER_TIME_OFFSET, 0);
		}
	}

	public void configNetwork(boolean showLog, String logTag) {
		VolleyLog.DEBUG = showLog;
		VolleyLog.TAG = logTag;
	}

	/**
	 * Keeps the server's certificate switch ("true" turns it on), read by NetworkConfig.isCertSwitchOn.
	 */
	public void initUpdate(Context context, String certConfig) {
		// Any value other than exactly "true", including null, stores false.
		context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean("MGP_NETWORK_CERT_SWITCH", "true".equals(certConfig)).apply();
	}

	/**
	 * Queues the request; returns its label, by which it can be cancelled.
	 */
	public Object execute(Request<?> request) {
		request.setSequence(sequence.incrementAndGet());
		synchronized (currentRequests) {
			currentRequests.add(request);
		}
		request.addMarker("add-to-queue");
		queue.add(request);
		return request.getLabel();
	}

	/**
	 * Nothing is delivered for a cancelled request, not even onHandleFinish.
	 */
	public void cancelAllByLabel(Object label) {
		cancelAll(label, true);
	}

	public void cancelAllByTag(Object tag) {
		cancelAll(tag, false);
	}

	private void cancelAll(Object key, boolean byLabel) {
		synchronized (currentRequests) {
			for (Request<?> request : currentRequests) {
				// A null key matches nothing, so cancelling by null cancels no request.
				if (key != null && key.equals(byLabel ? request.getLabel() : request.getTag())) {
					request.cancel();
				}
			}
		}
	}

	/**
	 * The server's current time, from the Date header of the last response.
	 */
	public long serverDate() {
		// Example: a Date of 10:00:05 received when the local clock read 10:00:00 gives an offset
		// of +5000 ms, so serverDate returns local time plus five seconds until the next Date
		// header.
		return System.currentTimeMillis() + serverTimeOffset;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public ResponseHelper getCache() {
		return cache;
	}

	private <T> void process(Request<T> request) {
		// A request cancelled while queued skips the network and leaves the live set without any
		// delivery.
		if (request.isCanceled()) {
			finish(request, "network-discard-cancelled");
			return;
		}
		Response<T> response;
		try {
			NetworkResponse networkResponse = cachedResponse(request);
			// Only a null from cachedResponse leads to the network, so cached responses skip the
			// Date bookkeeping and are not stored again.
			boolean fromNetwork = networkResponse == null;
			if (fromNetwork) {
				networkResponse = BasicNetwork.performRequest(request);
				request.addMarker("network-http-complete");
				recordServerDate(networkResponse);
			}
			response = request.parseNetworkResponse(networkResponse);
			// Only successful network GETs whose parse produced a cache entry are stored. The key
			// is the URL alone, so GETs to one URL share an entry.
			if (fromNetwork && response.isSuccess() && response.cacheEntry != null
					&& "GET".equals(request.getMethodName())) {
				cache.put(request.getUrl(), response.cacheEntry);
			}
		} catch (VolleyError error) {
			// Error responses still carry the server's Date, so failed HTTP calls update the
			// offset too.
			if (error.networkResponse != null) {
				recordServerDate(error.networkResponse);
			}
			response = Response.error(error);
		} catch (RuntimeException e) {
			// Runtime errors from the network or the parser become VolleyErrors, so the worker
			// survives and the request still gets deliverError.
			response = Response.error(new VolleyError(e));
		}
		deliver(request, response);
	}

	private NetworkResponse cachedResponse(Request<?> request) {
		if (!"GET".equals(request.getMethodName())) {
			return null;
		}
		ResponseHelper.CacheEntry entry = cache.get(request.getUrl());
		// Missing or expired entries fall through to the network. Fresh ones come back as a 200
		// with their saved body and headers.
		if (entry == null || entry.isExpired()) {
			return null;
		}
		request.addMarker("cache-hit");
		return new NetworkResponse(200, entry.data, entry.responseHeaders);
	}

	private void recordServerDate(NetworkResponse response) {
		long date = HttpHeaderParser.parseDateAsEpoch(response.headers.get("Date"));
		if (date > 0) {
			serverTimeOffset = date - System.currentTimeMillis();
			if (prefsStore != null) {
				prefsStore.putLong(KEY_SERVER_TIME_OFFSET, serverTimeOffset);
			}
		}
	}

	private <T> void deliver(final Request<T> request, final Response<T> response) {
		// A new main-thread Handler is made for each delivery, so callbacks run on the main thread
		// in the order they were posted.
		new Handler(Looper.getMainLooper()).post(() -> {
			// Checked again because cancel may run after the worker is done but before this post
			// runs.
			if (request.isCanceled()) {
				finish(request, "canceled-at-delivery");
				return;
			}
			if (response.isSuccess()) {
				request.deliverResponse(response.result);
			} else {
				request.deliverError(response.error);
			}
			// finish runs after the callback, so a request stays in the live set, and can still be
			// cancelled, during its own delivery.
			finish(request, "done");
		});
	}

	private void finish(Request<?> request, String marker) {
		synchronized (currentRequests) {
			currentRequests.remove(request);
		}
		request.finish(marker);
	}
}
