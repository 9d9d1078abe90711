/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): the game's settings and its player, which the game fills.
 */
package com.pelritec.game.model;

public class SGVar {

    public static String signKey = "";
    public static String productId = "";
    public static String channel = "";
    public static String partner = "";
    public static String serverId = "";
    public static String serverName = "";
    public static boolean isSupportLogout;
    public static int orientation;
    public static User meUser = new User();

    /** The player's role. */
    public static class User {
        public String roleGameUid = "";
        public String roleGameName = "";
        public int roleGameLevel;

        public String getRoleGameUid() {
            return roleGameUid;
        }

        public String getRoleGameName() {
            return roleGameName;
        }

        public Integer getRoleGameLevel() {
            return roleGameLevel;
        }
    }
}
