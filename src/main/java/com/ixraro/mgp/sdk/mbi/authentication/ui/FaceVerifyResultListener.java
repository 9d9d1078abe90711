/*
 * Receives the face-scan outcome and reports it to the server through submitAuthResult on both
 * branches, then releases the SDK. Success sends true with an empty code and description; failure
 * sends false with the SDK error's code and description.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Handler;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;

public class FaceVerifyResultListener implements WbCloudFaceVerifyResultListener {
    public final FaceSdkInitListener parent;

    public FaceVerifyResultListener(FaceSdkInitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish(WbFaceVerifyResult result) {
        if (result != null && result.isSuccess()) {
            Logger2.logInfo("人脸识别-刷脸成功!");
            // 刷脸成功,先进行签名验证服务器检查
            parent.manager.submitAuthResult(parent.bundle, parent.authKey, true, "", "");
        } else {
            // A null result counts as a failure and sends an empty code and description.
            WbFaceError faceError = result == null ? null : result.getError();
            String error = faceError == null ? "" : faceError.getDesc();// 错误原因
            String code = faceError == null ? "" : faceError.getCode();
            Logger2.logError("人脸识别-刷脸失败,错误描述:" + error + ",错误信息内容:" + (faceError == null ? "" : faceError.getReason()));
            if (!TextUtils.isEmpty(error) && AuthManager2.appContext != null) {
                // The toast is posted to a Handler on the current thread's looper, and only when
                // there is a description and a stored context.
                Handler handler = new Handler();
                handler.post(new ShowToastTask(this, error));
            }

            parent.manager.submitAuthResult(parent.bundle, parent.authKey, false, code, error);
        }
        // 释放资源
        WbCloudFaceVerifySdk.getInstance().release();
    }
}
