/*
 * Stand-in for the PelriTec account and pay SDK's front (its login screens, float menu and
 * cashier: a sign-in and billing service, not rebuilt): the game's settings given to init.
 */
package com.pelritec.sdk.model;

public class PelriTecGameSetting {

    private String gameId;
    private String signKey;
    private boolean supportLogout;
    private int orientation;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setSupportLogout(boolean supportLogout) {
        this.supportLogout = supportLogout;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
