package com.ixraro.mgp.sdk.platform.api.code;

/**
 * The servers the SDK runs against: RELEASE the live hosts, DEBUG the test ("t") hosts,
 * PRE_RELEASE the pre-release ("y") hosts.
 */
public enum Mode {

    RELEASE(0),
    DEBUG(1),
    PRE_RELEASE(2);

    private final int code;

    Mode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unknown code gives RELEASE.
     */
    public static Mode valueOf(int code) {
        for (Mode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return RELEASE;
    }
}
