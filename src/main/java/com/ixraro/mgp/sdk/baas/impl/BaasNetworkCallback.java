package com.ixraro.mgp.sdk.baas.impl;

import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

/**
 * Passes results and errors through unchanged; only finish adds work.
 */
class BaasNetworkCallback extends OnNetworkCallBack<String> {

    final BaasImpl baasImpl;

    final OnBaasCallback callback;

    BaasNetworkCallback(BaasImpl baasImpl, OnBaasCallback callback) {
        this.baasImpl = baasImpl;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object label, String result) {
        callback.onHandleResult(label, result);
    }

    @Override
    public void onHandleError(Object label, int errorCode, String msg) {
        callback.onHandleError(label, errorCode, msg);
    }

    @Override
    public void onHandleFinish(Object label) {
        // Dismisses the shared dialog before the caller sees finish, whichever request finishes.
        baasImpl.dialogDismiss();

        callback.onHandleFinish(label);
    }
}
