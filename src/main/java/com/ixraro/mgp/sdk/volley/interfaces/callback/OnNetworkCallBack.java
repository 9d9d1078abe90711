package com.ixraro.mgp.sdk.volley.interfaces.callback;

/**
 * onResultParser runs on the worker; the handlers run on the main thread, onHandleFinish last.
 */
public abstract class OnNetworkCallBack<T> {
	/**
	 * Turns the body into the result; by default the body itself is the result.
	 */
	@SuppressWarnings("unchecked")
	public T onResultParser(Object label, String result) throws Exception {
		return (T) result;
	}

	public abstract void onHandleResult(Object label, T result);

	/**
	 * httpCode is -1 when there was no response; on 400 the message is the server's JSON body.
	 */
	public abstract void onHandleError(Object label, int httpCode, String message);

	public abstract void onHandleFinish(Object label);
}
