/*
 * Receives the result of the online configuration request made by init: on success the returned
 * JSON string is saved as configuration, and failures are only logged.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

import static com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2.logDebug;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthPreferenceStore;

/**
 * 初始化回调
 * <p>
 */
public class InitCallback2 implements AuthNetworkApi.ResultCallback {

    public final Context context;

    /**
     * The CYAuthSDK argument is not stored; only the context is kept, for saving the
     * configuration.
     */
    public InitCallback2(CYAuthSDK CYAuthSDK, Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object t) {
        // The cast expects a String from the network layer; any other type throws
        // ClassCastException.
        String json = (String) t;
        logDebug("init() Success:" + json);
        //读取service层返回的配置，初始化配置参数
        AuthPreferenceStore.InstanceHolder.instance.saveConfigFromJson(context, json);
    }

    @Override
    public void onFailed(String message) {
        logDebug("init() Failed:" + (TextUtils.isEmpty(message) ? "" : message));
    }

    @Override
    public void onFinish() {

    }


}
