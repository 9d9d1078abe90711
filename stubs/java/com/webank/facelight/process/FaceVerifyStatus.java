/* Stand-in for the Webank face verification SDK's FaceVerifyStatus (see WbCloudFaceVerifySdk). */
package com.webank.facelight.process;

public class FaceVerifyStatus {

    public enum Mode {
        GRADE
    }
}
