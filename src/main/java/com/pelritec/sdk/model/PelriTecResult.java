/*
 * Holds the code and message of a result. isOK is true only when the code equals
 * PelriTecConstant.CODE_SUCC, and both fields are fixed at construction.
 */
package com.pelritec.sdk.model;

import com.pelritec.sdk.PelriTecConstant;

public class PelriTecResult {

    private final int code;
    private final String msg;

    public PelriTecResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean isOK() {
        return code == PelriTecConstant.CODE_SUCC;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
