package com.ixraro.mgp.sdk.platform.bean;

/**
 * The device's public IP, as the gateway's sys/query.json reports it.
 */
public class CyIP {
    private final String ip;

    public CyIP(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String toString() {
        return "CyIP{" + "ip='" + ip + '\'' + '}';
    }
}
