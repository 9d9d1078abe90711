/*
 * Parses the update-check response into an UpdateInfo and, while parsing, saves some returned
 * key/value settings to storage for the Application. Required top-level fields are read first,
 * then the optional "key_values" array is walked. The finished UpdateInfo reaches the listener
 * through onHandleResult, and errors follow the 400-aware path to onFailed.
 */
package com.ixraro.mgp.sdk.platform.network;

import android.app.Application;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.platform.bean.ErrorResult;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformSharedUtils;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateInfoCallback extends OnNetworkCallBack<UpdateInfo> {
    final NetCenter netCenter;
    /**
     * Gives the package name that some keys are matched against, and the context used to save
     * settings.
     */
    final Application application;
    final OnRequestListener listener;

    UpdateInfoCallback(NetCenter netCenter, Application application, OnRequestListener listener) {
        super();
        this.netCenter = netCenter;
        this.application = application;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object label, UpdateInfo result) {
        listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int httpCode, String result) {
        // A 400 body is read as an ErrorResult for its client message. Any other status, or a body
        // that is not JSON, is passed on raw.
        if (httpCode == 400) {
            try {
                ErrorResult errorResult = ErrorResult.toJson(result);
                listener.onFailed(errorResult.getClient_message());
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailed(result);
            }
        } else {
            listener.onFailed(result);
        }
    }

    @Override
    public void onHandleFinish(Object label) {
        listener.onFinish();
    }

    @Override
    public UpdateInfo onResultParser(Object label, String result) throws Exception {
        // Logs the raw body before parsing, or a placeholder message when it is empty.
        PlatformLog.d("强更请求完成:" + (TextUtils.isEmpty(result) ? "请求结果为空" : result));
        UpdateInfo updateInfo = new UpdateInfo();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // All six top-level fields are required. A missing field or wrong type throws and
            // becomes ParseError before any key_values entry is handled, so nothing is saved in
            // that case.
            updateInfo.setDownload_url(jsonObject.getString("download_url"));
            updateInfo.setUpdate_level(jsonObject.getInt("update_level"));
            updateInfo.setApp_new_version(jsonObject.getString("app_new_version"));
            updateInfo.setUpdate_title(jsonObject.getString("update_title"));
            updateInfo.setUpdate_description(jsonObject.getString("update_description"));
            updateInfo.setPackage_size(jsonObject.getInt("package_size"));
            // key_values is optional. Each entry's key and value are read with optString, so a
            // missing one becomes "". Keys not listed are skipped, and for a repeated key the
            // later entry wins.
            if (jsonObject.has("key_values")) {
                JSONArray jsonObjectArray = jsonObject.getJSONArray("key_values");
                for (int i = 0; i < jsonObjectArray.length(); i++) {
                    // A non-object entry throws here and fails the whole parse, but writes from
                    // earlier entries stay saved.
                    JSONObject keyObj = jsonObjectArray.getJSONObject(i);
                    String keyStr = keyObj.optString("key");
                    String valueStr = keyObj.optString("value");
                    if (keyStr.equals("cmbi_switch")) {
                        // Only the exact text "true" enables the switch; "TRUE" or "1" give false.
                        updateInfo.setCmbi_switch(valueStr.equals("true"));
                    } else if (keyStr.equals("privacy_switch")) {
                        updateInfo.setPrivacy_switch(valueStr);
                    } else if (keyStr.equals("privacy_config")) {
                        updateInfo.setPrivacy_config(valueStr);
                    } else if (keyStr.equals("cert_config")) {
                        updateInfo.setCert_config(valueStr);
                    } else if (keyStr.equals(application.getPackageName())) {
                        ShareUtils.setOaidSecret(application, valueStr);
                    } else if (keyStr.equals("sdk_event_config")) {
                        try {
                            // The value is itself JSON with four flags, and optBoolean stores any
                            // missing flag as false. A malformed value is only logged and does not
                            // fail the parse.
                            JSONObject switchObject = new JSONObject(valueStr);
                            PlatformLog.e("KEY_SDK_EVENT_CONFIG = " + switchObject);
                            PlatformSharedUtils.setBiSwitchInit(application.getApplicationContext(), switchObject.optBoolean("init"));
                            PlatformSharedUtils.setBiSwitchLogin(application.getApplicationContext(), switchObject.optBoolean("login"));
                            PlatformSharedUtils.setBiSwitchPay(application.getApplicationContext(), switchObject.optBoolean("pay"));
                            PlatformSharedUtils.setBiSwitchExtend(application.getApplicationContext(), switchObject.optBoolean("extend"));
                        } catch (Exception e) {
                            PlatformLog.e(e);
                        }
                    }
                }
            }
            return updateInfo;
        } catch (Exception e) {
            throw new ParseError();
        }
    }
}
