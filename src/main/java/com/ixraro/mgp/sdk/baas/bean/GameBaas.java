package com.ixraro.mgp.sdk.baas.bean;

import android.app.Activity;

import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * Configuration used by BaasImpl. appid and channelId are set at construction; everything else is
 * set afterwards and stays null, false or 0 until then.
 */
public class GameBaas {

    /**
     * 当前APP的appid
     */
    private String appid;

    /**
     * Sent as the X-CY-Token header when app headers are requested; a null token is sent as an
     * empty string.
     */
    private String cyToken;

    /**
     * 当前game的渠道id
     */
    private String channelId;

    private boolean isUseBaasLogin = false;

    /**
     * 请求方式
     */
    private int requestMode;

    /**
     * 请求地址
     */
    private String url;

    private Object label;

    private boolean isDefaultParams;

    private Map<String, String> headParams;

    private JSONObject requestParams;

    private OnBaasCallback callback;

    /**
     * Needed to show the progress dialog and to move calls made off the main thread onto it; while
     * null, such calls fail through the callback.
     */
    private Activity activity;

    /**
     * appid is sent as the X-CY-AppId header; neither argument is checked here.
     */
    public GameBaas(String appid, String channelId) {
        this.appid = appid;
        this.channelId = channelId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppid() {
        return appid;
    }

    public OnBaasCallback getCallback() {
        return callback;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCyToken() {
        return cyToken;
    }

    public Map<String, String> getHeadParams() {
        return headParams;
    }

    public Object getLabel() {
        return label;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public JSONObject getRequestParams() {
        return requestParams;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDefaultParams() {
        return isDefaultParams;
    }

    public boolean isUseBaasLogin() {
        return isUseBaasLogin;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(OnBaasCallback callback) {
        this.callback = callback;
    }

    public void setCyToken(String cyToken) {
        this.cyToken = cyToken;
    }

    public void setDefaultParams(boolean defaultParams) {
        isDefaultParams = defaultParams;
    }

    public void setHeadParams(Map<String, String> headParams) {
        this.headParams = headParams;
    }

    public void setLabel(Object label) {
        this.label = label;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseBaasLogin(boolean useBaasLogin) {
        this.isUseBaasLogin = useBaasLogin;
    }

    @Override
    public String toString() {
        return "GameBaas{" +
                "appid='" + appid + '\'' +
                ", cyToken='" + cyToken + '\'' +
                ", channelId='" + channelId + '\'' +
                ", isUseBaasLogin=" + isUseBaasLogin +
                ", requestMode=" + requestMode +
                ", url='" + url + '\'' +
                ", label=" + label +
                ", isDefaultParams=" + isDefaultParams +
                ", headParams=" + headParams +
                ", requestParams=" + requestParams +
                ", callback=" + callback +
                ", activity=" + activity +
                '}';
    }
}
