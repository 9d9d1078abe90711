package com.ixraro.mgp.sdk.mbi.authentication.bean;

/**
 * Reply of the ID submission: status 1 means the name and ID number were accepted; pi is the
 * stored identity key.
 */
public class AuthResultBean {
    public String message;
    public boolean phone;
    public boolean sn;
    public boolean certNum;
    public int status;
    public int age;
    public String pi;

    public AuthResultBean(String message, boolean phone, boolean sn, boolean certNum, int status, int age, String pi) {
        this.message = message;
        this.phone = phone;
        this.sn = sn;
        this.certNum = certNum;
        this.status = status;
        this.age = age;
        this.pi = pi;
    }

    @Override
    public String toString() {
        return "AuthResultBean{" +
                "message='" + message + '\'' +
                ", phone=" + phone +
                ", sn=" + sn +
                ", certNum=" + certNum +
                ", status=" + status +
                ", age=" + age +
                ", pi='" + pi + '\'' +
                '}';
    }
}
