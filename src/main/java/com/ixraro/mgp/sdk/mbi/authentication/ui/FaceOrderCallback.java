/*
 * Decides from the server's reply whether to go straight into face verification or to apply the
 * minor limits. A reply with isRequired true starts requestFaceVerify with its orderNo. A false or
 * missing flag, or a failed request, leads to applyMinorLimit. Loading is hidden on success and
 * again on finish.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceOrderCallback implements AuthNetworkApi.ResultCallback {

    public final AuthManager2 host;
    public final Bundle args;

    public FaceOrderCallback(AuthManager2 mHost, Bundle mArgs) {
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
                host.requestFaceVerify(args,object.optString("orderNo"));
            } else {
                Logger2.logInfo("当前用户不需要人脸识别");
                //无人脸识别的情况下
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
