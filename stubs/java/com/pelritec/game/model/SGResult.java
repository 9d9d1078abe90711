/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): a result handed to the game: 1000 is success, -990000 an error.
 */
package com.pelritec.game.model;

public class SGResult {

    public static final SGResult unknown = withCodeMsg(-990000, "unknown");

    private final int code;
    private final String msg;

    private SGResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static SGResult withCode(int code) {
        return new SGResult(code, "");
    }

    public static SGResult withCodeMsg(int code, String msg) {
        return new SGResult(code, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
