/*
 * Holds the error code, the system and client messages and the request text for the entities that
 * extend it, such as OrderItem; each field has a plain getter and setter with no checks.
 */
package com.ixraro.mgp.sdk.platform.ui.entity.base;

public class BaseEntity {

    /**
     * Stays 0 until setError_code is called, since no constructor sets it.
     */
    private int error_code;
    private String sys_message;
    private String client_message;
    private String request;






    public int getError_code() {
        return error_code;
    }

    public String getSys_message() {
        return sys_message;
    }


    public String getClient_message() {
        return client_message;
    }



    public void setError_code(int error_code) {
        this.error_code = error_code;
    }


    /**
     * @return the request
     */
    public String getRequest() {
        return request;
    }


    /**
     * @param request the request to set
     */
    public void setRequest(String request) {
        this.request = request;
    }


    public void setSys_message(String sys_message) {
        this.sys_message = sys_message;
    }




    public void setClient_message(String client_message) {
        this.client_message = client_message;
    }

    
    
}
