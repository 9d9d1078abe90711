/* Stand-in for the Webank face verification SDK's login listener (see WbCloudFaceVerifySdk). */
package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {

    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
