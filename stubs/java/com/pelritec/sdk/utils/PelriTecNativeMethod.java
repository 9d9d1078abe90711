/*
 * Stand-in for the PelriTec SDK's native library (its .so is not in the tree): the getters of the
 * account and pay servers' base URLs, which the library keeps hidden. The stand-in does not know
 * them and gives empty bases; nothing in the build calls those servers.
 */
package com.pelritec.sdk.utils;

public class PelriTecNativeMethod {

    public static String getUserBaseUrl() {
        return "";
    }

    public static String getPayBaseUrl() {
        return "";
    }
}
