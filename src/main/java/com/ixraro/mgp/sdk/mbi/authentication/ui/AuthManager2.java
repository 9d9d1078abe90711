/*
 * Drives face verification as a chain of asynchronous steps, each handing a new callback object
 * back to this manager. First an order number is requested through start or queryAuthState. Then
 * requestFaceVerify fetches face-SDK parameters and initFaceSdk starts the SDK. Next
 * submitAuthResult reports the scan outcome for a signature check, and applyMinorLimit closes the
 * view and may start a play-time countdown. Context, listener, view and order id live in static
 * fields set by start, so the other methods depend on start having run first.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.content.Context;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.ui.view.AuthView;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthPreferenceStore;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.process.FaceVerifyStatus;

public class AuthManager2 {
    //=== child class
    static class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialized; inside the constructor getInstance()
         * still sees this field unset, so this one construction passes the guard.
         */
        public static AuthManager2 instance = new AuthManager2(null);

    }

    //=== field
    public static String oid;
    public static Context appContext;
    public static OnSdkAuthListener authListener;

    public static AuthView view;

    /**
     * Stores the context, listener and view for every later step before reading the order id from
     * the bundle key "oid"; IdentityCheckCallback keeps the bundle for the next stage.
     */
    public void start(Context context, OnSdkAuthListener listener, AuthView view, Bundle bundle) {
        appContext = context;
        authListener = listener;
        AuthManager2.view = view;
        oid = bundle.getString("oid");

        String message = AuthNetworkApi.getInstance().requestFaceOrderNo(context, oid, new IdentityCheckCallback(this, bundle));
        AuthManager2.view.showMessage(message);
    }

    /**
     * Reuses the context and view from start and overwrites oid, but routes the order-number reply
     * to FaceOrderCallback instead.
     */
    public void queryAuthState(Bundle bundle) {
        oid = bundle.getString("oid");
        String message = AuthNetworkApi.getInstance().requestFaceOrderNo(appContext, oid, new FaceOrderCallback(this, bundle));
        AuthManager2.view.showMessage(message);
    }

    public void requestFaceVerify(Bundle bundle, String authKey) {
        String message = AuthNetworkApi.getInstance().requestTencentFaceParams(appContext, bundle, authKey, new FaceSignCallback(this, bundle, authKey));
        AuthManager2.view.showMessage(message);
    }

    public final void submitAuthResult(Bundle bundle, String authKey, boolean isSuccess, String code, String desc) {
        // Sends the stored oid rather than a value from the bundle, so it reflects the last start
        // or queryAuthState call.
        String errMsg = AuthNetworkApi.getInstance().requestFaceVerifySign(appContext, oid, authKey, isSuccess, code, desc, new SignVerifyCallback(this, bundle));
        AuthManager2.view.showMessage(errMsg);
    }

    public final void applyMinorLimit(Bundle bundle) {
        AuthManager2.view.hideLoading();
        AuthManager2.view.closeView();
        // 处理回调结果
        boolean isNotAuth = bundle.getBoolean("auth_is_not_adult", false);
        // Defaults to 0 minutes, so a not-adult flag without a time starts a countdown of 0 ms.
        int gameTimes = bundle.getInt("not_auth_game_time", 0);
        if (isNotAuth) {
            AuthUtils.startMinorTimer(authListener, gameTimes);
        }
    }

    public static AuthManager2 getInstance() {
        return SingletonHolder.instance;
    }

    public AuthManager2(IdentityCheckCallback callback) {
        // Any construction after the singleton exists, for example through reflection, fails here.
        if (getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    /**
     * 初始化腾讯云活体检测sdk
     */
    public final void initFaceSdk(Bundle bundle, String faceId, String nonce, String sign, String authKey) {
        //传参的构造方法
        AuthPreferenceStore auth = AuthPreferenceStore.getInstance();
        String appId = auth.getFaceVerifyAppId(appContext);
        String licence = (String) auth.getValue(appContext, "face_verify_key_licence", "");
        WbCloudFaceVerifySdk.InputData inputData =
                new WbCloudFaceVerifySdk.InputData(faceId, authKey, appId, "1.0.0", nonce, oid, sign, FaceVerifyStatus.Mode.GRADE, licence);
        //初始化人脸识别sdk
        WbCloudFaceVerifySdk wbCloudFaceVerifySdk = WbCloudFaceVerifySdk.getInstance();
        Bundle faceMap = new Bundle();
        faceMap.putSerializable("inputData", inputData);
        faceMap.putString("colorMode", "black");
        faceMap.putString("compareType", "idCard");
        faceMap.putBoolean("isEnableLog", false);
        Logger2.logInfo("人脸识别-腾讯云SDK初始化参数:" + faceMap.toString());
        // Initialization reports back asynchronously to FaceSdkInitListener, which carries the
        // same bundle and authKey into the scan and result steps.
        wbCloudFaceVerifySdk.initAdvSdk(appContext, faceMap, new FaceSdkInitListener(this, bundle, authKey));
    }
}
