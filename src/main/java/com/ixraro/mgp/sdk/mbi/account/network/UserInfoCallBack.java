/*
 * Turns a user-info response into a JinGangLoginResult through JinGangLoginResult.fromJson, then
 * delivers it to a CyNetwork.OnRequestListener. Errors and completion go to the same listener. The
 * body is parsed in onResultParser, and onHandleResult passes on that parsed object.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.JinGangLoginResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class UserInfoCallBack extends OnNetworkCallBack<JinGangLoginResult>{

    final CyNetwork network;
    final CyNetwork.OnRequestListener listener;
    
    UserInfoCallBack (CyNetwork network,
            CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }
    
	@Override
	public void onHandleResult(Object tag, JinGangLoginResult obj) {
		listener.onSuccess(obj);
	}

	@Override
	public void onHandleError(Object tag, int errorCode, String errorMsg) {
		// A 400 body is parsed as an ErrorResult so the listener gets its client message. Other
		// codes, or a 400 body that is not JSON, give the raw message.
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
	public JinGangLoginResult onResultParser(Object tag, String json) throws Exception {
		try {
			return JinGangLoginResult.fromJson(json);
		} catch (JSONException e) {
			throw new ParseError();
		}
	}

}
