/*
 * Single shared instance that, for a login, asks the server whether the oid is logging in for the
 * first time. If the response has status 1, "onRegister" goes to five plugins. Any response that
 * parses then sends "onLogin" to TdPlugin. Each call builds a small JSON holding the oid and
 * passes it by plugin class name to PlatformGame.game().currencyReqMetJson.
 */
package com.ixraro.mgp.sdk.platform.channel.media;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： “OnRegister” 事件处理。对外暴露方法onRegisterEvent。
 */
public class MediaPluginOnRegister {

    private static final MediaPluginOnRegister INTANCE = new MediaPluginOnRegister();

    public static MediaPluginOnRegister getInstance() {
        return INTANCE;
    }

    /**
     * 注册事件相关埋点调用
     *
     * @param loginType 登录方式类型
     * @param oid       用户oid
     */
    public void onRegisterEvent(final String loginType, final String oid) {
        // A network failure sends neither register nor login events.
        NetUtils.requestIsFirstLogin(oid, new NetUtils.OnNetListener() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    //判断第一次登录
                    if (jsonObject.optInt("status") == 1) {
                        onRegisterPlugin(oid, loginType);
                    }
                    //TD 登录
                    tdLogin(oid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMess) {

            }
        });

    }

    /**
     * All five plugins are called whether or not they are integrated. The last three catch their
     * own errors, so one failure there does not stop the next.
     */
    private void onRegisterPlugin(String oid, String loginType) {
        //通知 TD 注册事件
        tdRegister(oid);
        //通知 TouTiao 注册事件
        toutiaoRegister(loginType, oid);
        //通知 KuaiShou 注册事件
        kuaiShouRegister(oid);
        //通知 GDT 注册事件
        gdtRegister(oid);
        //通知 WbAds 注册事件
        wbAdsRegister(oid);
    }

    private void tdRegister(String oid) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("oid", oid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformGame.game().currencyReqMetJson("TdPlugin", "onRegister", jsonParam.toString());
    }

    private void tdLogin(String oid) {
        //通知TD 登录事件
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("oid", oid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformGame.game().currencyReqMetJson("TdPlugin", "onLogin", jsonParam.toString());
    }

    /**
     * This is the only register payload that includes the login type, under the key "method".
     */
    private void toutiaoRegister(String loginType, String oid) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("method", loginType);
            jsonParam.put("oid", oid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformGame.game().currencyReqMetJson("CYTouTiaoPlugin", "onRegister", jsonParam.toString());
    }

    private void gdtRegister(String oid) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("oid", oid);
            PlatformGame.game().currencyReqMetJson("GDTActionPlugin", "onRegister", jsonParam.toString());
        } catch (Exception e) {
            PlatformLog.e("橙柚渠道——>", "快手插件注册统计异常:" + e.toString());
            e.printStackTrace();
        }
    }

    private void kuaiShouRegister(String oid) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("oid", oid);
            PlatformGame.game().currencyReqMetJson("KuaiShouPlugin", "onRegister", jsonParam.toString());
        } catch (Exception e) {
            PlatformLog.e("橙柚渠道——>", "快手插件注册统计异常:" + e.toString());
            e.printStackTrace();
        }
    }

    private void wbAdsRegister(String oid) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("oid", oid);
            PlatformGame.game().currencyReqMetJson("WbADSPlugin", "onRegister", jsonParam.toString());
        } catch (Exception e) {
            PlatformLog.e("橙柚渠道——>", "新浪微博粉丝通注册统计异常:" + e.toString());
            e.printStackTrace();
        }
    }


}
