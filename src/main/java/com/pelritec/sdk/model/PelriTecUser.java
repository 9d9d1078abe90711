package com.pelritec.sdk.model;

/**
 * The logged-in account; its token is what the game's server checks.
 */
public class PelriTecUser {

    private String token;

    public PelriTecUser(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void logout() {
        token = null;
    }
}
