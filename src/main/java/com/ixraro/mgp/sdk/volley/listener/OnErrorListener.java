/*
 * Turns a failed request into one message and code for an OnNetworkCallBack. onErrorResponse takes
 * the HTTP status when a response exists and inspects the body for status 400. Otherwise it maps
 * the error's class to a fixed message, then calls onHandleError followed by onHandleFinish with
 * the label.
 */
package com.ixraro.mgp.sdk.volley.listener;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.volley.core.Response;
import com.ixraro.mgp.sdk.volley.error.AuthFailureError;
import com.ixraro.mgp.sdk.volley.error.NetworkError;
import com.ixraro.mgp.sdk.volley.error.NoConnectionError;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.error.ServerError;
import com.ixraro.mgp.sdk.volley.error.TimeoutError;
import com.ixraro.mgp.sdk.volley.error.VolleyError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnErrorListener implements Response.ErrorListener {
	private final Object label;
	private final OnNetworkCallBack onNetworkCallBack;

	public OnErrorListener(Object label, OnNetworkCallBack onNetworkCallBack) {
		this.label = label;
		this.onNetworkCallBack = onNetworkCallBack;
	}

	/**
	 * Tries a JSON object first, then an array, so "[1,2]" fails the first parse and passes the
	 * second.
	 */
	private boolean isJsonData(String responseData) {
		try {
			new JSONObject(responseData);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			new JSONArray(responseData);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (onNetworkCallBack != null) {
			String exText = "未知错误";
			// Stays -1 when the error carries no response, which tells the callback there was no
			// HTTP status.
			int errorCode = -1;
			if (error.networkResponse != null) {
				errorCode = error.networkResponse.statusCode;
			}
			// Status 400 is checked before any error type, so its body decides the message. The
			// response is non-null here because errorCode came from it, and a JSON body is passed
			// on as the text itself.
			if (errorCode == 400) {
				String responseData = new String(error.networkResponse.data);
				if (TextUtils.isEmpty(responseData)) {
					exText = "数据不存在（" + errorCode + "）";
				} else if (!isJsonData(responseData)) {
					exText = "数据解析异常（" + errorCode + "）";
				} else {
					exText = responseData;
				}
			} else if (error instanceof AuthFailureError) {
				exText = "网络请求授权失败";
			} else if (error instanceof ServerError) {
				exText = "服务器错误";
			} else if (error instanceof NoConnectionError) {
				exText = "网络连接失败";
			} else if (error instanceof NetworkError) {
				exText = "网络数据连接错误";
			} else if (error instanceof TimeoutError) {
				exText = "连接服务器超时";
			} else if (error instanceof ParseError) {
				exText = "数据解析异常";
			}
			onNetworkCallBack.onHandleError(label, errorCode, exText);
			onNetworkCallBack.onHandleFinish(label);
		}
	}
}
