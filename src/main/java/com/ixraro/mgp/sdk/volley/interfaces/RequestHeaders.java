package com.ixraro.mgp.sdk.volley.interfaces;

import java.util.Map;

/**
 * Gives a request's headers; called on the worker each time the request is sent.
 */
public interface RequestHeaders {
	Map<String, String> getHeaders(Object label);
}
