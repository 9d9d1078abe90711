package com.pelritec.sdk.utils;

public class SGUtils {

    /**
     * The current time in seconds.
     */
    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
