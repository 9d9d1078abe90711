/*
 * Holds a message and an integer state, built from a JSON object by toJson.
 */
package com.ixraro.mgp.sdk.platform.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CyAuthSave {
    private String message;
    private int    state;


    public CyAuthSave(String message, int state) {
        this.message = message;
        this.state = state;
    }

    /**
     * Reads "message" and "status", and the status value lands in the state field. A missing key,
     * or text that is not a JSON object, throws JSONException.
     */
    public static CyAuthSave toJson(String jsonSrc) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonSrc);
        String message = jsonObject.getString("message");
        int state = jsonObject.getInt("status");
        return new CyAuthSave(message, state);
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "CyAuthSave{" + "message='" + message + '\'' + ", state=" + state + '}';
    }
}
