/*
 * Parses the float-window setup response, a JSON array of key/value items, into a
 * FloatWindowConfig and reports it to a CyNetwork.OnRequestListener. onResultParser starts from a
 * config built with false. It then asks CyNetwork to fill that config one item at a time, in array
 * order. The activity is kept so that login items can be applied with it. Errors and completion
 * reach the listener the same way as in the other account callbacks.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import android.app.Activity;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;
import com.ixraro.mgp.sdk.mbi.account.config.FloatConfig;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮窗初始化请求回调
 * 
 *
 */
class FloatConfigCallBack extends OnNetworkCallBack<FloatWindowConfig> {

	final CyNetwork network;
	final CyNetwork.OnRequestListener listener;
	final Activity activity;

	FloatConfigCallBack(CyNetwork network, Activity activity, CyNetwork.OnRequestListener listener) {
		this.network = network;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onHandleResult(Object tag, FloatWindowConfig obj) {
		listener.onSuccess(obj);
	}

	@Override
	public void onHandleError(Object tag, int errorCode, String errorMsg) {
		// A 400 body is read as a JSON error object and its client message is reported. Other
		// codes, or a 400 body that is not JSON, report the raw message.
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
	public FloatWindowConfig onResultParser(Object tag, String json) throws ParseError {

		try {
			// This default config is what comes back when the array is empty or when no item has a
			// recognized key.
			FloatWindowConfig config = new FloatWindowConfig(false);
			AccountLog.e("悬浮球初始化请求结果:" + json);
			JSONArray array = new JSONArray(json);
			if (array.length() == 0) {
				return config;
			} else {
				for (int i = 0; i < array.length(); i++) {

					JSONObject itemData = array.getJSONObject(i);
					if (itemData != null) {
						String key = itemData.optString("key");
						String value = itemData.optString("value");

						// A key with no matching FloatConfig gives null and is skipped, so an
						// unknown setting does not fail the parse.
						FloatConfig floatConfig = FloatConfig.getConfigByValue(key);

						if (floatConfig != null) {

							switch (floatConfig) {
							case SDK_FLOAT:
								// The switch item passes the whole JSON object, while the other
								// cases pass only its value string.
								network.applySwitches(config, itemData);
								break;
							case SDK_LOGIN: // 普通
								// The last argument tells applyLoginConfig whether this login list
								// is the blacklist.
								network.applyLoginConfig(config, value, activity, false);
								break;
							case SDK_LOGIN_BLACK: // 黑名单
								network.applyLoginConfig(config, value, activity, true);
								break;
							case SDK_AGREEMENT: // 用户协议
								network.applyAgreementUrls(config, value);
								break;
							default:
								break;
							}
						}
					}
				}
			}
			return config;

		} catch (Throwable e) {
			AccountLog.e("悬浮球初始化请求异常:" + e.getMessage());
			throw new ParseError();
		}
	}
}
