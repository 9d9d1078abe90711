/*
 * Reads an online configuration response, which is a JSON array of key/value entries, and gives
 * the listener the gathered result as JSON text. The parser hands the sdk_online_config value,
 * together with the result object, to the owning AuthNetworkApi's parseAuthConfig. It copies
 * forbid_date and opening_date directly. onHandleResult forwards that string unchanged, and 400
 * errors are translated through ErrorResult2.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import com.ixraro.mgp.sdk.mbi.authentication.bean.ErrorResult2;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigCallback extends OnNetworkCallBack {
    /**
     * Kept so the parser can call parseAuthConfig on the same AuthNetworkApi.
     */
    public final AuthNetworkApi owner;
    public final AuthNetworkApi.ResultCallback listener;

    public OnlineConfigCallback(AuthNetworkApi api, AuthNetworkApi.ResultCallback cb) {
        this.owner = api;
        this.listener = cb;
    }

    @Override
    public void onHandleError(Object tag, int code, String message) {
        if (code == 400) {
            try {
                // Returns after a successful translation so the listener is not told twice. A
                // JSONException falls through to the raw message.
                this.listener.onFailed(ErrorResult2.parse(message).clientMessage);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.listener.onFailed(message);
    }

    @Override
    public void onHandleFinish(Object tag) {
        this.listener.onFinish();
    }

    @Override
    public void onHandleResult(Object tag, Object result) {
        String str = (String) result;
        this.listener.onSuccess(str);
    }

    @Override
    public Object onResultParser(Object tag, String body) throws Exception {
        String strings;
        try {
            Logger2.logInfo("请求在线参数:" + body);
            // Collects the known key/value entries of the config array into one object
            JSONObject resultInfo = new JSONObject();
            // The body must be an array. An object body, or an element that is not an object,
            // throws JSONException and becomes ParseError.
            JSONArray array = new JSONArray(body);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Entries without a key, and keys not listed below, are skipped. If
                    // forbid_date or opening_date repeats, put keeps the later value. An empty
                    // array yields {}.
                    if (item != null && item.has("key")) {
                        String key = item.optString("key");
                        String value = item.optString("value");
                        if ("sdk_online_config".equals(key)) {
                            this.owner.parseAuthConfig(resultInfo, value);
                        } else if ("forbid_date".equals(key)) {
                            resultInfo.put("forbid_date", value);
                        } else if ("opening_date".equals(key)) {
                            resultInfo.put("opening_date", value);
                        }
                    }
                }
            }
            strings = resultInfo.toString();
        } catch (JSONException e) {
            throw new ParseError();
        }
        return strings;
    }
}
