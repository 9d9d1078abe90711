/*
 * Hands a successful response to the OnNetworkCallBack together with the request label, then
 * signals completion.
 */
package com.ixraro.mgp.sdk.volley.listener;

import android.util.Log;

import com.ixraro.mgp.sdk.volley.VolleyLog;
import com.ixraro.mgp.sdk.volley.core.Response;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

public class OnResultListener<RT> implements Response.Listener<RT> {
	private final Object label;
	private final OnNetworkCallBack onNetworkCallBack;

	public OnResultListener(Object label, OnNetworkCallBack onNetworkCallBack) {
		this.label = label;
		this.onNetworkCallBack = onNetworkCallBack;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(RT response) {
		if (onNetworkCallBack != null) {
			// A throw from onHandleResult is swallowed and logged only in debug mode, and the
			// finally block still calls onHandleFinish.
			try {
				onNetworkCallBack.onHandleResult(label, response);
			} catch (Exception e) {
				if (VolleyLog.DEBUG)
					Log.e(VolleyLog.TAG, "Response Bind Error", e);
			} finally {
				onNetworkCallBack.onHandleFinish(label);
			}
		}
	}
}
