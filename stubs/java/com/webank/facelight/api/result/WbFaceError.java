/* Stand-in for the Webank face verification SDK's error (see WbCloudFaceVerifySdk). */
package com.webank.facelight.api.result;

public class WbFaceError {

    private final String code;

    private final String desc;

    private final String reason;

    public WbFaceError(String code, String desc, String reason) {
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return code + ": " + desc + " (" + reason + ")";
    }
}
