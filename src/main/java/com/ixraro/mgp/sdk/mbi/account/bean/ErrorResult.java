/*
 * Error payload with the request, a numeric error code, a system message and a client-facing
 * message. The static toJson builds an instance from a JSON string, and the no-argument
 * constructor supplies neutral defaults.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResult {
    private String request;

    private int  error_code;

    private String sys_message;

    private String  client_message;


    public ErrorResult(String request, int error_code, String sys_message, String client_message) {
        this.request = request;
        this.error_code = error_code;
        this.sys_message = sys_message;
        this.client_message = client_message;
    }

    public String getClient_message() {
        return client_message;
    }

    public int getError_code() {
        return error_code;
    }

    public String getRequest() {
        return request;
    }

    public String getSys_message() {
        return sys_message;
    }

    /**
     * Defaults are error_code 0 and empty strings for the three text fields.
     */
    public ErrorResult() {
        this.request="";
        this.error_code=0;
        this.sys_message="";
        this.client_message="";
    }

    public static ErrorResult toJson(String content) throws JSONException {
        // All four keys are required. For example,
        // {"request":"r","error_code":5,"sys_message":"s","client_message":"c"} gives error_code
        // 5, while a missing key or a non-numeric error_code throws JSONException.
        JSONObject object = new JSONObject(content);
        return new ErrorResult(object.getString("request"),
                object.getInt("error_code"),
                object.getString("sys_message"),
                object.getString("client_message"));
    }

    @Override
    public String toString() {
        // error_code is printed in quotes like a string, e.g. error_code='5'.
        return "ErrorResult{" +
                "request='" + request + '\'' +
                ", error_code='" + error_code + '\'' +
                ", sys_message='" + sys_message + '\'' +
                ", client_message='" + client_message + '\'' +
                '}';
    }
}
