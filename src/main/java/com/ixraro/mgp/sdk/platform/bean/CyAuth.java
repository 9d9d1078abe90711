/*
 * Real-name request data with getters only: name and ID number or phone and code, plus token, IP,
 * user id and device id. Nothing in this class assigns the fields.
 */
package com.ixraro.mgp.sdk.platform.bean;

/**
 * Real-name data sent to culture/cy/save.json: name and ID number, or phone and SMS code.
 */
public class CyAuth {
    private String name;
    private String idcard;
    private String phone;
    private String code;
    private String token;
    private String ip;
    private String user_id;
    private String device_id;

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getIp() {
        return ip;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getDevice_id() {
        return device_id;
    }
}
