/*
 * Receives the server reply to requestFaceVerify, parses faceId, nonce and sign from the JSON
 * string, and passes them with the held bundle and authKey to initFaceSdk. A failed request skips
 * face verification and goes straight to applyMinorLimit.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceSignCallback implements AuthNetworkApi.ResultCallback {

    public final Bundle bundle;
    public final String authKey;

    public final AuthManager2 manager;

    public FaceSignCallback(AuthManager2 manager, Bundle bundle, String authKey) {
        this.manager = manager;
        this.bundle = bundle;
        this.authKey = authKey;
    }

    @Override
    public void onFailed(String code) {
        manager.applyMinorLimit(bundle);
    }

    @Override
    public void onFinish() {
        AuthManager2.view.hideLoading();
    }

    @Override
    public void onSuccess(Object result) {
        // 获取人脸识别sdk的Json参数
        final String response = (String) result;
        AuthManager2.view.hideLoading();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // 获取登陆人脸识别sdk参数
            String faceId = jsonObject.optString("faceId");
            String nonce = jsonObject.optString("nonce");
            String sign = jsonObject.optString("sign");

            // 初始化人脸识别sdk
            manager.initFaceSdk(bundle, faceId, nonce, sign, authKey);
        } catch (JSONException e) {
            // A malformed reply ends the flow here with only the stack trace printed.
            e.printStackTrace();
        }
    }
}
