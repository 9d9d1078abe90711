/*
 * Turns a login response into a DaoJianLogin through DaoJianLogin.fromJson, then reports it to a
 * CyNetwork.OnRequestListener. Errors and completion go to the same listener. Parsing happens in
 * onResultParser before onHandleResult receives the object.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.DaoJianLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class SessionResultCallBack  extends OnNetworkCallBack<DaoJianLogin>{

    final CyNetwork network;
    final CyNetwork.OnRequestListener listener;
    
    SessionResultCallBack (CyNetwork network,
            CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }
    
	@Override
	public void onHandleResult(Object tag, DaoJianLogin obj) {
		listener.onSuccess(obj);
	}

	@Override
	public void onHandleError(Object tag, int errorCode, String errorMsg) {
		// For status 400 the body is parsed as an ErrorResult and its client message is reported.
		// Other codes, or a 400 body that is not JSON, report the raw message.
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
	public DaoJianLogin onResultParser(Object tag, String json) throws Exception {
		try {
			return DaoJianLogin.fromJson(json);
		} catch (JSONException e) {
			throw new ParseError();
		}
	}

}
