/*
 * Turns a JSON response that carries an activation status into calls on a
 * CyNetwork.OnRequestListener. The raw body goes through onResultParser first, and the Boolean it
 * returns is passed on by onHandleResult. Failures go through onHandleError, and onHandleFinish
 * forwards the end of the request.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ActivateStatusCallBack extends OnNetworkCallBack<Boolean> {

	final CyNetwork network;
	final CyNetwork.OnRequestListener listener;

	ActivateStatusCallBack(CyNetwork network, CyNetwork.OnRequestListener listener) {
		this.network = network;
		this.listener = listener;
	}

	@Override
	public void onHandleResult(Object tag, Boolean obj) {
		listener.onSuccess(obj);
	}

	@Override
	public void onHandleError(Object tag, int errorCode, String errorMsg) {
		// A 400 body is read as a JSON error object, and its client message is reported instead of
		// the raw text. Any other code, such as 500, passes errorMsg through unchanged.
		if (errorCode == 400) {
			try {
				ErrorResult result = ErrorResult.toJson(errorMsg);
				listener.onFailed(result.getClient_message());
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onFailed(errorMsg);
			}
		} else {
			listener.onFailed(errorMsg);
		}
	}

	@Override
	public void onHandleFinish(Object tag) {
		listener.onFinish();
	}

	@Override
	public Boolean onResultParser(Object tag, String json) throws ParseError {
		try {
			// A missing or non-integer activate_status makes JSONException, which becomes
			// ParseError for the request framework.
			JSONObject obj = new JSONObject(json);
			// true when activate_status is -1
			return obj.getInt("activate_status") == -1;
		} catch (JSONException e) {
			throw new ParseError();
		}
	}

}
