/*
 * Real-name state; AUTH_ADULT, whose getCode gives 1, is its only value.
 */
package com.ixraro.mgp.sdk.platform.api.code;

/**
 * Real-name state reported in auth_state.
 */
public enum AuthCode {

    AUTH_ADULT(1);

    private final int code;

    AuthCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
