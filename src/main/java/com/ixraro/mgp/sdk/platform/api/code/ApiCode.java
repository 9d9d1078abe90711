package com.ixraro.mgp.sdk.platform.api.code;

/**
 * The optional APIs whose availability the game asks with apiAvailable; each is switched in
 * CYSdk.json.
 */
public enum ApiCode {

    USER_CENTER(1),
    EXIT(2),
    LOGOUT(3),
    SERVICE_CENTER(4),
    SWITCH_USER(5),
    CERTIFICATE(6);

    private final int code;

    ApiCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
