/*
 * Reduces a JSON response to a Boolean that is true only when its status field equals 1. Results,
 * errors and completion are passed on to a CyNetwork.OnRequestListener.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StatusFlagCallBack extends OnNetworkCallBack<Boolean> {

	final CyNetwork network;
	final CyNetwork.OnRequestListener listener;

	StatusFlagCallBack(CyNetwork network, CyNetwork.OnRequestListener listener) {
		this.network = network;
		this.listener = listener;
	}

	@Override
	public void onHandleResult(Object tag, Boolean obj) {
		listener.onSuccess(obj);
	}

	@Override
	public void onHandleError(Object tag, int errorCode, String errorMsg) {

		// A 400 body is read as a JSON error object and its client message is reported. Any other
		// code, or unparseable JSON, reports errorMsg as it is.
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
			JSONObject massage = new JSONObject(json);
			// For example, {"status":0} yields false and {"status":1} yields true. A missing or
			// non-numeric status throws JSONException, which is rethrown as ParseError.
			return massage.getInt("status") == 1;
		} catch (JSONException e) {
			throw new ParseError();
		}
	}

}
