/*
 * Completes SDK initialization once FloatWindowManager has loaded the float-window config. It
 * holds the SDK, activity, launch Bundle and listener that init captured.
 */
package com.ixraro.mgp.sdk.mbi.account;

import android.app.Activity;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;
import com.ixraro.mgp.sdk.mbi.account.config.CYConfigStore;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatAccountCallback;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;

class SdkInitCallback implements FloatAccountCallback {
    final CYAccountSDK sdk;
    final Activity activity;
    final Bundle bundle;
    final OnSdkResultListener listener;

    SdkInitCallback(CYAccountSDK sdk, Activity activity, Bundle bundle, OnSdkResultListener listener) {
        this.sdk = sdk;
        this.activity = activity;
        this.bundle = bundle;
        this.listener = listener;
    }

    /**
     * Steps run in order: the config is stored on the SDK before one-key login, AccountActivity,
     * storage and the config store use it. setInitResult comes last, so initialized turns true
     * only after every step has returned.
     */
    @Override
    public void onAccountLoaded(FloatWindowConfig data) {
        sdk.saveUserAgreement(data, activity);
        sdk.config.setFloatWindow(data);
        sdk.initOneKeyLogin(data, bundle, activity);
        AccountActivity.setup(sdk.config, listener);
        AccountStorage.getInstance().init(activity, sdk.config);
        CYConfigStore.saveConfig(activity, sdk.config);
        // 从assets读取登录成功Tip云界面是否可用
        sdk.loadLoginSuccessTipConfig(activity);
        sdk.setInitResult(true, "init success");
    }

    /**
     * Reports failure through setInitResult, which sets initialized to false.
     */
    @Override
    public void onError() {
        sdk.setInitResult(false, "init request error.");
    }
}
