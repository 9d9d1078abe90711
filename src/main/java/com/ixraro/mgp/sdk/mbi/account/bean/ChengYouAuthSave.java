/*
 * Holds a message and a numeric status parsed from a JSON response. fromJson throws JSONException
 * when "message" or "status" is missing.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ChengYouAuthSave {
    private String message;
    private int status;
    /**
     * The state argument is stored in status, and toString prints it under the label state.
     */
    public ChengYouAuthSave(String message, int state) {
        this.message = message;
        this.status = state;
    }

    public static ChengYouAuthSave fromJson(String content) throws JSONException {
        JSONObject object = new JSONObject(content);
        return new ChengYouAuthSave(object.getString("message"),
                object.getInt("status"));
    }

    @Override
    public String toString() {
        return "ChengYouAuthSave{" +
                "message='" + message + '\'' +
                ", state=" + status +
                '}';
    }
}
