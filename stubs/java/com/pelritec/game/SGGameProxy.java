/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): the facade that hands the adapter's results back to the game. In place of the game
 * it records the init result and prints it.
 */
package com.pelritec.game;

import android.os.Bundle;

import com.pelritec.game.model.SGResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SGGameProxy {

    private static final SGGameProxy INSTANCE = new SGGameProxy();

    /** The last init result that reached the game, or null. */
    public SGResult initResult;

    public static SGGameProxy instance() {
        return INSTANCE;
    }

    public void initCallBack(SGResult result) {
        initResult = result;
        System.out.println("SGGameProxy.initCallBack " + result.getCode() + " " + result.getMsg());
    }

    /** The login string that the game's server checks: the channel's values as JSON. */
    public String getLoginSuccString(Bundle bundle) {
        JSONObject login = new JSONObject();
        try {
            for (String key : bundle.keySet()) {
                login.put(key, bundle.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return login.toString();
    }
}
