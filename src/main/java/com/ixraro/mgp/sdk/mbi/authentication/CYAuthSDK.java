/*
 * Exposes the SDK as a single instance that the game drives through init, an authentication screen
 * and lifecycle hooks. init sets up the network layer, switches logging, stores the configuration
 * and requests the online configuration, which InitCallback2 saves. startAuth opens AuthActivity
 * for a result and keeps the listener in a static field. onActivityResult then turns the
 * activity's result codes into listener calls. The reporting and lifecycle methods delegate to the
 * OnlineReporter singleton, and stopReport also cancels the minor countdown held in AuthUtils.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

import static com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2.logDebug;
import static com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2.logInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.CYAuthHandleAble;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthActivity;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthPreferenceStore;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;

/**
 * 对外提供的接口之——CYAuthSDK
 * <p>
 */
public class CYAuthSDK implements CYAuthHandleAble {

    /**
     * Static, so it outlives the startAuth call that set it; each startAuth replaces it, and
     * nothing here clears it.
     */
    public static OnSdkAuthListener onSdkAuthListener;

    public CYAuthSDK() {
        // The holder builds the instance while SdkHolder.instance is still null, so only that
        // first construction passes; any later one, such as through reflection, throws.
        if (SdkHolder.instance != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    /**
     * SdkHolder is initialised on first access, so the instance is created lazily, and JVM class
     * initialisation makes that creation thread safe.
     */
    public static CYAuthHandleAble getInstance() {
        return SdkHolder.instance;
    }

    /**
     * 初始化
     *
     * @param context   Android上下文对象context。
     * @param env       环境
     */
    @Override
    public void init(Context context, boolean isDebug, int env,
                     String appId, String appKey, String appSecret,
                     String channel, String bizId, String versionName, String extra2,
                     String extra3, String extra4) {
        logDebug("init() start");
        // The network API is set up first because requestOnlineConfig is called on the same
        // instance at the end of this method.
        AuthNetworkApi.getInstance()
                .init2(context, isDebug, appId, appKey, appSecret, channel, bizId);
        Logger2.debugEnabled = isDebug;
        //将关键配置参数值保存下来
        AuthPreferenceStore.InstanceHolder.instance
                .saveConfig(context, appId, env, bizId, versionName, extra2,
                        extra3, extra4);
        //请求在线配置，成功时保存返回的配置
        AuthNetworkApi.getInstance()
                .requestOnlineConfig(env, new InitCallback2(this, context));
    }


    @Override
    public void startAuth(Activity act, Bundle bundle, OnSdkAuthListener
            listener) {
        logDebug("startAuth() start");
        onSdkAuthListener = listener;
        // AuthActivity receives the same listener object that onActivityResult uses.
        AuthActivity.authListener = onSdkAuthListener;

        Intent intent = new Intent(act, AuthActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("inGameAuth", false);
        // 61000 is the request code that onActivityResult checks; results that arrive with any
        // other request code are ignored.
        act.startActivityForResult(intent, 61000);
        logDebug("startAuth() end");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        logDebug("call onActivityResult() requestCode resultCode: "
                + requestCode + "---" + resultCode);
        switch (requestCode) {
            case 61000: {

                // 61001, 61002 and 61003 map to authSuccess, authFail and authLogout; any other
                // result code produces no callback.
                switch (resultCode) {
                    case 61001:
                        // With no listener set, the result is logged and dropped, so startAuth
                        // must have been called with a listener before a result arrives.
                        if (null == onSdkAuthListener) {
                            logDebug("onActivityResult()->onSdkAuthListener为空,"
                                    + "resultCode=" + resultCode);
                            return;
                        }
                        onSdkAuthListener.authSuccess();
                        break;
                    case 61002:
                        if (null == onSdkAuthListener) {
                            logDebug("onActivityResult()->onSdkAuthListener为空,"
                                    + "resultCode=" + resultCode);
                            return;
                        }
                        onSdkAuthListener.authFail();
                        break;
                    case 61003:
                        if (null == onSdkAuthListener) {
                            logDebug("onActivityResult()->onSdkAuthListener为空,"
                                    + "resultCode=" + resultCode);
                            return;
                        }
                        onSdkAuthListener.authLogout();
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        logDebug("call onDestroy()");
        // Stopping reporting here also cancels the minor countdown, so neither timer keeps running
        // after onDestroy.
        stopReport();
    }


    @Override
    public void startReport(Activity activity, String uid) {
        logDebug("call startReport()");
        OnlineReporter.ReporterHolder.instance.startOnlineTimer(activity, uid);
    }

    @Override
    public void stopReport() {
        logDebug("call stopReport()");
        OnlineReporter.ReporterHolder.instance.stopOnlineTimer();
        //取消未成年倒计时
        logInfo("call stopTimer");
        // The field is set to null after cancel so that later checks see no countdown running.
        if (null != AuthUtils.countDownTimer) {
            AuthUtils.countDownTimer.cancel();
            AuthUtils.countDownTimer = null;
            logInfo("未成年倒计时取消");
        }
    }

    @Override
    public void onResume(Activity activity, String uid) {
        logDebug("call onResume()");
        // Can restart the online timer; see OnlineReporter.onAppForeground for the conditions.
        OnlineReporter.ReporterHolder.instance.onAppForeground(activity, uid);
    }

    @Override
    public void onStop(Activity activity) {
        logDebug("call onStop()");
        OnlineReporter.ReporterHolder.instance.onAppBackground(activity);
    }

    private static class SdkHolder {

        public static final CYAuthSDK instance = new CYAuthSDK();
    }
}
