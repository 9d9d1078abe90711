/*
 * Request whose response body is turned into an object by the caller's OnNetworkCallBack. The
 * constructor hands an OnErrorListener to the base request and keeps an OnResultListener for
 * successes, both bound to the same label and callback. parseNetworkResponse decodes the body and
 * calls onResultParser, and deliverResponse passes the parsed object to the result listener.
 */
package com.ixraro.mgp.sdk.volley.request;

import com.ixraro.mgp.sdk.volley.VolleyLog;
import com.ixraro.mgp.sdk.volley.cache.ResponseHelper;
import com.ixraro.mgp.sdk.volley.core.HttpHeaderParser;
import com.ixraro.mgp.sdk.volley.core.NetworkResponse;
import com.ixraro.mgp.sdk.volley.core.Response;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.error.VolleyError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.listener.OnErrorListener;
import com.ixraro.mgp.sdk.volley.listener.OnResultListener;

import java.io.UnsupportedEncodingException;

public class BeanRequest<T> extends Request<Object> {
	private Response.Listener<Object> mListener;
	private final OnNetworkCallBack<T> onNetworkCallBack;

	/**
	 * 创建一个 GET 请求.
	 */
	public BeanRequest(String url, Object label, OnNetworkCallBack onNetworkCallBack) {
		this(0, url, label, onNetworkCallBack);
	}

	/**
	 * Creates a new request with the given method.
	 *
	 * @param method
	 *            the request method to use
	 * @param url
	 *            URL to request
	 * @param label
	 *            label of the request, also used as its tag
	 * @param onNetworkCallBack
	 *            callback that parses the result and receives the outcome
	 */
	public BeanRequest(int method, String url, Object label, OnNetworkCallBack onNetworkCallBack) {
		// Both listeners end by calling onHandleFinish, whichever outcome the base request
		// delivers.
		super(method, url, label, new OnErrorListener(label, onNetworkCallBack));
		mListener = new OnResultListener<Object>(label, onNetworkCallBack);
		this.onNetworkCallBack = onNetworkCallBack;
		setTag(label);
	}

	public OnNetworkCallBack getOnNetworkCallBack() {
		return onNetworkCallBack;
	}

	@Override
	public void deliverResponse(Object response) {
		mListener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
	}

	/**
	 * 添加对 Response 解析
	 *
	 */
	@Override
	public Response<Object> parseNetworkResponse(NetworkResponse response) {
		try {
			String responseString;
			// The markers log the headers and the body decoded in the platform default charset.
			// The text handed to the parser below uses the charset from the headers, falling back
			// to UTF-8.
			addMarkerToLast("Response Headers:\n" + buildHeaders(response.headers));
			addMarkerToLast("Response Data:\n" + new String(response.data) + "\n");
			responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			ResponseHelper.CacheEntry entry = HttpHeaderParser.parseCacheHeaders(response);
			Object entity;
			// Any exception from onResultParser, such as a JSON or null-pointer error, becomes a
			// ParseError. The outer catch then turns it into an error response instead of letting
			// it propagate.
			try {
				entity = onNetworkCallBack.onResultParser(getLabel(), responseString);
			} catch (Exception e) {
				if (VolleyLog.DEBUG)
					e.printStackTrace();
				throw new ParseError(e);
			}
			return Response.success(entity, entry);
		} catch (UnsupportedEncodingException e) {
			addMarker("network-parse:UnsupportedEncodingException");
			return Response.error(new ParseError(e));
		} catch (ParseError e) {
			addMarker("network-parse:UnsupportedParserException");
			return Response.error(new ParseError(e));
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public int compareTo(Request other) {
		return super.compareTo(other);
	}
}
