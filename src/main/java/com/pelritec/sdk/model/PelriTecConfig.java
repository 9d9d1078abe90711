package com.pelritec.sdk.model;

/**
 * The game's keys, which the requests to the SDK's server carry, and the login state.
 */
public class PelriTecConfig {

    public static String signKey = "";
    public static String gameId = "";
    public static String channel = "";
    public static String partner = "";
    public static boolean isLogin;
    public static PelriTecUser user;
}
