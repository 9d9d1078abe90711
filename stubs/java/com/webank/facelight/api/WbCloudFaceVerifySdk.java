/*
 * Stand-in for the Webank face verification SDK (a vendor AAR that no registry serves), with only
 * the members the auth code calls. The login to the SDK succeeds. By default it answers as a device
 * that can't verify a face: every verification finishes as not passed. With the run's setting
 * -Dstub.face=pass it is a device whose camera sees the account holder: a verification of an order
 * that the login took finishes as passed.
 */
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Takes the InputData under "inputData"; the login fails only when there is none. */
    public void initAdvSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        inputData = data == null ? null : (InputData) data.getSerializable("inputData");
        if (inputData == null) {
            listener.onLoginFailed(new WbFaceError("NO_INPUT", "no input data", "initAdvSdk got no inputData"));
        } else {
            listener.onLoginSuccess();
        }
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        if (inputData != null && "pass".equals(System.getProperty("stub.face"))) {
            listener.onFinish(new WbFaceVerifyResult(true, null));
            return;
        }
        String reason = "order " + (inputData == null ? "" : inputData.agreementNo) + ": this device has no face verification";
        listener.onFinish(new WbFaceVerifyResult(false, new WbFaceError("NO_FACE_DEVICE", "face verification is not available", reason)));
    }

    public void release() {
        inputData = null;
    }

    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
