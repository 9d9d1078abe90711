package com.ixraro.mgp.sdk.volley.request;

import android.util.Log;

import com.ixraro.mgp.sdk.volley.VolleyLog;
import com.ixraro.mgp.sdk.volley.core.NetworkResponse;
import com.ixraro.mgp.sdk.volley.core.Response;
import com.ixraro.mgp.sdk.volley.error.VolleyError;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.retry.DefaultRetryPolicy;
import com.ixraro.mgp.sdk.volley.retry.RetryPolicy;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request of the HTTP client. Method 0 is GET, 1 POST (2 PUT, 3 DELETE, 4 HEAD). Headers and
 * body are taken when the request is sent, on the worker; parseNetworkResponse runs there too, and
 * deliverResponse and deliverError run on the main thread.
 */
public abstract class Request<T> implements Comparable<Request> {
	private static final String[] METHODS = { "GET", "POST", "PUT", "DELETE", "HEAD" };

	private final int method;
	private final String url;
	private final Object label;
	private final Response.ErrorListener errorListener;
	private Object tag;
	private RequestHeaders requestHeaders;
	private Object requestBody;
	private RetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
	private volatile boolean canceled;
	private int sequence;
	private final List<String> markers = new ArrayList<String>();

	public Request(int method, String url, Object label, Response.ErrorListener errorListener) {
		this.method = method;
		this.url = url;
		this.label = label;
		this.errorListener = errorListener;
	}

	public String getMethodName() {
		return METHODS[method];
	}

	public String getUrl() {
		return url;
	}

	public Object getLabel() {
		return label;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public void setAsyncHeaders(RequestHeaders requestHeaders) {
		this.requestHeaders = requestHeaders;
	}

	public void setRequestHeaders(RequestHeaders requestHeaders) {
		setAsyncHeaders(requestHeaders);
	}

	/**
	 * The headers of the next try, asked of the RequestHeaders now.
	 */
	public Map<String, String> getHeaders() {
		Map<String, String> headers = requestHeaders == null ? null : requestHeaders.getHeaders(label);
		return headers == null ? new HashMap<String, String>() : headers;
	}

	/**
	 * A JSONObject or String is sent as JSON text, a Map as a form; the value is read when the body
	 * is taken, so it must not change after execute.
	 */
	public void setRequestBody(JSONObject body) {
		requestBody = body;
	}

	public void setRequestBody(Map<String, String> body) {
		requestBody = body;
	}

	public void setRequestBody(String body) {
		requestBody = body;
	}

	/**
	 * The exact bytes that are sent, or null for no body.
	 */
	public byte[] getBody() {
		if (requestBody == null) {
			return null;
		}
		try {
			if (!(requestBody instanceof Map)) {
				return requestBody.toString().getBytes("UTF-8");
			}
			StringBuilder form = new StringBuilder();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) requestBody).entrySet()) {
				if (form.length() != 0)
					form.append('&');
				form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			return form.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public String getBodyContentType() {
		return requestBody instanceof Map ? "application/x-www-form-urlencoded; charset=UTF-8"
				: "application/json; charset=UTF-8";
	}

	public void setRetryPolicy(RetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
	}

	public RetryPolicy getRetryPolicy() {
		return retryPolicy;
	}

	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * Log lines of the request, kept while VolleyLog.DEBUG is on and printed when it ends.
	 */
	public void addMarker(String marker) {
		if (VolleyLog.DEBUG) {
			synchronized (markers) {
				markers.add(marker);
			}
		}
	}

	/**
	 * Adds the text to the last log line.
	 */
	public void addMarkerToLast(String marker) {
		if (VolleyLog.DEBUG) {
			synchronized (markers) {
				if (markers.isEmpty()) {
					markers.add(marker);
				} else {
					markers.set(markers.size() - 1, markers.get(markers.size() - 1) + "\n" + marker);
				}
			}
		}
	}

	public void finish(String marker) {
		if (VolleyLog.DEBUG) {
			addMarker(marker);
			synchronized (markers) {
				Log.d(VolleyLog.TAG, getMethodName() + " " + url + " [" + label + "]\n" + markers);
				markers.clear();
			}
		}
	}

	public String buildHeaders(Map<String, String> headers) {
		StringBuilder sb = new StringBuilder();
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				sb.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
			}
		}
		return sb.toString();
	}

	public void deliverError(VolleyError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}

	public abstract void deliverResponse(T response);

	public abstract Response<T> parseNetworkResponse(NetworkResponse response);

	/**
	 * Requests are sent in the order they were executed.
	 */
	@Override
	public int compareTo(Request other) {
		return sequence - other.sequence;
	}
}
