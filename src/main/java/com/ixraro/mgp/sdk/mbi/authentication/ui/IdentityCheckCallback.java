/*
 * Reads the same reply as FaceOrderCallback, but when face verification is required it does not
 * start it. Instead it stores orderNo in the shared args under auth_face_order_id, the key
 * FaceFragment reads, and reports code 40001 to AuthManager2.view. When face verification is not
 * required, or the request fails, the minor limits are applied. Loading is hidden on success and
 * again on finish.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityCheckCallback implements AuthNetworkApi.ResultCallback {

    public final AuthManager2 host;
    public final Bundle args;

    public IdentityCheckCallback(AuthManager2 mHost, Bundle mArgs) {
        host = mHost;
        args = mArgs;
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;

        AuthManager2.view.hideLoading();
        //是否需要进行人脸识别
        JSONObject object = null;
        try {
            object = new JSONObject(result);
            boolean required = object.optBoolean("isRequired");
            //人脸识别
            if (required) {
                String orderNo = object.optString("orderNo");
                args.putString("auth_face_order_id", orderNo);
                AuthManager2.view.onAuthError(40001, args);
            } else {
                Logger2.logInfo("当前用户不需要人脸识别");
                host.applyMinorLimit(args);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(String message) {
        host.applyMinorLimit(args);
    }

    @Override
    public void onFinish() {
        AuthManager2.view.hideLoading();
    }

}
