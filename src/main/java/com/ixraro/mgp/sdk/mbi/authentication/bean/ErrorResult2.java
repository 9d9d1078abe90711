/*
 * Holds an error reply from the authentication service: the request it answers, a numeric code,
 * and a system and a client message. parse builds one from JSON text and toString gives a log
 * line.
 */
package com.ixraro.mgp.sdk.mbi.authentication.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResult2 {
    public String request = "";
    public int errorCode = 0;
    public String sys_message = "";
    public String clientMessage = "";

    public ErrorResult2(String request, int error_code, String sys_message, String client_message) {
        this.request = request;
        this.errorCode = error_code;
        this.sys_message = sys_message;
        this.clientMessage = client_message;
    }
    /**
     * Reads the keys request, error_code, sys_message and client_message. org.json throws
     * JSONException if any key is absent or has the wrong type, so no partial object is returned.
     */
    public static ErrorResult2 parse(String entryData) throws JSONException {
        JSONObject jsonObject = new JSONObject(entryData);
        return new ErrorResult2(jsonObject.getString("request"), jsonObject.getInt("error_code"),
                jsonObject.getString("sys_message"), jsonObject.getString("client_message"));
    }
    @Override
    public String toString() {
        return "ErrorResult{" +
                "request='" + request + '\'' +
                ", error_code='" + errorCode + '\'' +
                ", sys_message='" + sys_message + '\'' +
                ", client_message='" + clientMessage + '\'' +
                '}';
    }
}
