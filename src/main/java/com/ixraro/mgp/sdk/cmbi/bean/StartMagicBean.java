/*
 * Holds the device and client parameters that MbiImpl.startMagic passes to
 * MbiUtils.startMagicSend. The values are kept as plain mutable strings with getters and setters,
 * and toString lists every field.
 */
package com.ixraro.mgp.sdk.cmbi.bean;

/**
 * 参数实体类
 *
 */
public class StartMagicBean {

    /**
     * Every field except clientVersion starts as an empty string, so a bean whose setters were
     * never called still yields "" rather than null from those getters.
     */
    private String resolution = "";
    private String deviceId = "";
    private String ip = "";
    private String ua = "";
    private String oaid = "";
    private String androidId = "";
    private String mediaGameChannel = "";
    private String idfa = "";
    /**
     * clientVersion has no initializer and stays null until setClientVersion is called.
     */
    private String clientVersion;

    public StartMagicBean() {
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getIdfa() {
        return this.idfa;
    }

    public String getIp() {
        return this.ip;
    }

    public String getMediaGameChannel() {
        return this.mediaGameChannel;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getResolution() {
        return this.resolution;
    }

    public String getUa() {
        return this.ua;
    }

    /**
     * Setters store the value as given without checks, so passing null replaces the empty-string
     * default with null.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMediaGameChannel(String mediaGameChannel) {
        this.mediaGameChannel = mediaGameChannel;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    @Override
    public String toString() {
        // Builds one line in the form StartMagicBean{resolution='…', …, clientVersion='…'}; a null
        // field is appended as the text null, so an unset clientVersion shows as
        // clientVersion='null'.
        StringBuilder sb = new StringBuilder();
        sb.append("StartMagicBean{resolution='");
        sb.append(this.resolution);
        sb.append('\'');
        sb.append(", deviceId='");
        sb.append(this.deviceId);
        sb.append('\'');
        sb.append(", ip='");
        sb.append(this.ip);
        sb.append('\'');
        sb.append(", ua='");
        sb.append(this.ua);
        sb.append('\'');
        sb.append(", oaid='");
        sb.append(this.oaid);
        sb.append('\'');
        sb.append(", androidId='");
        sb.append(this.androidId);
        sb.append('\'');
        sb.append(", mediaGameChannel='");
        sb.append(this.mediaGameChannel);
        sb.append('\'');
        sb.append(", idfa='");
        sb.append(this.idfa);
        sb.append('\'');
        sb.append(", clientVersion='");
        sb.append(this.clientVersion);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
