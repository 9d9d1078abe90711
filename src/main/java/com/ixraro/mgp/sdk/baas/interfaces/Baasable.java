/*
 * Contract for a backend-as-a-service bridge: set up once through init with the application and
 * GameBaas, then callFunctionBaas reports each call through OnBaasCallback.
 */
package com.ixraro.mgp.sdk.baas.interfaces;

import android.app.Application;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;

import java.util.Map;

import org.json.JSONObject;

public interface Baasable {

    void callFunctionBaas(int type, String path, Object data, boolean withAppHeaders, Map<String, String> headers, JSONObject body, OnBaasCallback callback);

    void init(Application context, GameBaas gameBaas);
}
