/* Stand-in for the Webank face verification SDK's result listener (see WbCloudFaceVerifySdk). */
package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceVerifyResult;

public interface WbCloudFaceVerifyResultListener {

    void onFinish(WbFaceVerifyResult result);
}
