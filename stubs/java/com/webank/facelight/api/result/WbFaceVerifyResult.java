/* Stand-in for the Webank face verification SDK's result (see WbCloudFaceVerifySdk). */
package com.webank.facelight.api.result;

public class WbFaceVerifyResult {

    private final boolean success;

    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }
}
