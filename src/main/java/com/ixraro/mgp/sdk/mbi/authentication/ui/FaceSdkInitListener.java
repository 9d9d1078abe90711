/*
 * Handles the face SDK's login result. On failure it logs the error and reports code 40002 to the
 * view with the original bundle. On success it opens the SDK's scan screen and hands the outcome
 * to a FaceVerifyResultListener, which reads manager, bundle and authKey from this object.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.result.WbFaceError;

public class FaceSdkInitListener implements WbCloudFaceVerifyLoginListener {

    public final Bundle bundle;
    public final String authKey;

    public final AuthManager2 manager;

    public FaceSdkInitListener(AuthManager2 manager, Bundle bundle, String authKey) {
        this.manager = manager;
        this.bundle = bundle;
        this.authKey = authKey;
    }

    @Override
    public void onLoginFailed(WbFaceError error) {
        Logger2.logError("人脸识别-腾讯云SDK初始化失败:" + error.toString());
        AuthManager2.view.onAuthError(40002, bundle);
    }

    @Override
    public void onLoginSuccess() {
        // 登录成功后调用 startWbFaceVerifySdk 启动刷脸页面
        Logger2.logInfo("人脸识别-腾讯SDK初始化成功");
        // Uses the shared context stored by AuthManager2.start.
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(AuthManager2.appContext, new FaceVerifyResultListener(this));
    }
}
