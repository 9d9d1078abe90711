package com.ixraro.mgp.sdk.baas.impl;

import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * Captures one call's arguments so functionBaas can run later on the UI thread with the same
 * values.
 */
class FunctionBaasTask implements Runnable {

    final BaasImpl owner;

    final int type;

    final String path;

    final Object data;

    final boolean withAppHeaders;

    final Map headers;

    final JSONObject body;

    final OnBaasCallback callback;

    FunctionBaasTask(BaasImpl owner, int type, String path, Object data, boolean withAppHeaders, Map headers, JSONObject body, OnBaasCallback callback) {
        this.owner = owner;
        this.type = type;
        this.path = path;
        this.data = data;
        this.withAppHeaders = withAppHeaders;
        this.headers = headers;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.functionBaas(type, path, data, withAppHeaders, headers, body, callback);
    }
}
