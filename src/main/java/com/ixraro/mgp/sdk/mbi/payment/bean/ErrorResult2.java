/*
 * Carries an error reply made of the request, a numeric code and two messages, either built
 * directly or parsed from a JSON string by fromJson.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResult2 {

    /**
     * The only constructor overwrites these field initialisers, so the defaults are never
     * observed, and null arguments are stored as null.
     */
    private String request = "";

    private int errorCode = 0;

    private String sysMessage = "";

    private String clientMessage = "";

    public ErrorResult2(String request, int errorCode, String sysMessage, String clientMessage) {
        this.request = request;
        this.errorCode = errorCode;
        this.sysMessage = sysMessage;
        this.clientMessage = clientMessage;
    }

    public String getClientMessage() {
        return clientMessage;
    }

    @Override
    public String toString() {
        return "ErrorResult{" +
                "request='" + request + '\'' +
                ", error_code='" + errorCode + '\'' +
                ", sys_message='" + sysMessage + '\'' +
                ", client_message='" + clientMessage + '\'' +
                '}';
    }

    /**
     * Throws JSONException if the text is not a JSON object or if any of the four keys is absent;
     * error_code must be convertible to int.
     */
    public static ErrorResult2 fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new ErrorResult2(
                object.getString("request"),
                object.getInt("error_code"),
                object.getString("sys_message"),
                object.getString("client_message")
        );
    }
}
