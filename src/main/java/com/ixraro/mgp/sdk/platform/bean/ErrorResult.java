/*
 * Holds the four fields of an error reply, either parsed from JSON by toJson or filled through the
 * constructor.
 */
package com.ixraro.mgp.sdk.platform.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResult {

    /**
     * The no-argument constructor leaves these defaults: empty strings and error code 0.
     */
    private String request = "";
    private int error_code = 0;
    private String sys_message = "";
    private String client_message = "";

    public ErrorResult() {
    }

    public ErrorResult(String request, int error_code, String sys_message, String client_message) {
        this.request = request;
        this.error_code = error_code;
        this.sys_message = sys_message;
        this.client_message = client_message;
    }

    /**
     * All four keys must be present. A missing key or non-object text throws JSONException, so no
     * partly filled ErrorResult is ever returned.
     */
    public static ErrorResult toJson(String jsonSrc) throws JSONException {
        ErrorResult errorResult = null;
        JSONObject jsonObject = new JSONObject(jsonSrc);
        errorResult = new ErrorResult(jsonObject.getString("request"), jsonObject.getInt("error_code"), jsonObject.getString("sys_message"), jsonObject.getString("client_message"));
        return errorResult;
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

    @Override
    public String toString() {
        // error_code is printed inside quotes even though it is an int, for example
        // error_code='0'.
        return "ErrorResult{" +
                "request='" + request + '\'' +
                ", error_code='" + error_code + '\'' +
                ", sys_message='" + sys_message + '\'' +
                ", client_message='" + client_message + '\'' +
                '}';
    }

}
