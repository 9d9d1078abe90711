/*
 * Handles the server's signature check of the scan result. A body exactly equal to "success"
 * closes the view through applyMinorLimit, and any other body reports error 40002. A failed
 * request also ends in applyMinorLimit.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;

public class SignVerifyCallback implements AuthNetworkApi.ResultCallback {

    public final Bundle bundle;

    public final AuthManager2 manager;

    public SignVerifyCallback(AuthManager2 manager, Bundle bundle) {
        this.manager = manager;
        this.bundle = bundle;
    }

    @Override
    public void onFailed(String code) {
        manager.applyMinorLimit(bundle);
    }

    @Override
    public void onFinish() {
        AuthManager2.view.hideLoading();
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        AuthManager2.view.hideLoading();
        // Comparing from the literal keeps a null response on the error branch.
        if ("success".equals(response)) {
            Logger2.logInfo("人脸识别-签名验证成功");
            // 签名验证成功关闭界面进行游戏
            manager.applyMinorLimit(bundle);
        } else {
            // 签名验证失败
            Logger2.logError("人脸识别-签名验证失败");
            AuthManager2.view.onAuthError(40002, bundle);
        }
    }
}
