package com.ixraro.mgp.sdk.baas.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.baas.interfaces.Baasable;
import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;
import com.ixraro.mgp.sdk.baas.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.baas.progress.CommonProgressDialog;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;
import com.ixraro.mgp.sdk.volley.retry.DefaultRetryPolicy;

import java.util.Map;

import org.json.JSONObject;

/**
 * Process-wide singleton; init must run first to supply the GameBaas and set up resource lookup.
 */
public class BaasImpl implements Baasable {

    private final String TAG = "BAAS";

    public GameBaas mGameBaas;

    /**
     * Static, so the flag covers every call; when set, no progress dialog is shown, but the
     * request still runs.
     */
    private static boolean isMock;

    private CommonProgressDialog commonProgressDialog;

    private Activity dialogActivity;

    public static BaasImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void callFunctionBaas(final int type, final String path, final Object data, final boolean withAppHeaders, final Map<String, String> headers, final JSONObject body, final OnBaasCallback callback) {
        Log.d(TAG, "callFunctionBaas() -> start");

        Looper looperThread = Looper.myLooper();
        Looper looperMain = Looper.getMainLooper();

        // Main-thread callers run directly; other threads are posted to the activity's UI thread,
        // where the dialog can be created and shown.
        if (looperThread == looperMain) {
            functionBaas(type, path, data, withAppHeaders, headers, body, callback);
        } else {
            Log.d(TAG, "callFunctionBaas(),this is work thread,post to main thread");
            if (mGameBaas == null || mGameBaas.getActivity() == null) {
                // Without an activity there is no route to the UI thread, so the call fails with
                // code 6002400 and no request is made.
                callback.onHandleError(data, 6002400, "this is work thread");
            } else {
                mGameBaas.getActivity().runOnUiThread(new FunctionBaasTask(this, type, path, data, withAppHeaders, headers, body, callback));
            }
        }

        Log.d(TAG, "callFunctionBaas() -> Complete");
    }

    final void dialogDismiss() {
        if (commonProgressDialog != null) {
            commonProgressDialog.dismiss();
        }
    }

    final void functionBaas(int type, String path, Object data, boolean withAppHeaders, Map<String, String> headers, JSONObject body, OnBaasCallback callback) {
        if (!isIsMock()) { // 非模拟返回结果
            // Reused while the activity stays the same; a new activity gets its own dialog.
            if (mGameBaas != null && mGameBaas.getActivity() != null
                    && (commonProgressDialog == null || dialogActivity != mGameBaas.getActivity())) {
                commonProgressDialog = new CommonProgressDialog(mGameBaas.getActivity());
                dialogActivity = mGameBaas.getActivity();
            }

            // Overlapping calls share one dialog; the first request to finish dismisses it.
            if (commonProgressDialog != null && !commonProgressDialog.isShowing()) {
                commonProgressDialog.show();
            }
        }

        BeanRequest request = new BeanRequest(type, path, data, new BaasNetworkCallback(this, callback));
        if (withAppHeaders) {
            // Writes into the caller's headers map.
            headers.put("X-CY-AppId", mGameBaas.getAppid());

            String cyToken = mGameBaas.getCyToken();
            if (cyToken == null) {
                cyToken = "";
            }

            headers.put("X-CY-Token", cyToken);
        }

        request.setRequestBody(body);
        request.setAsyncHeaders(new HeadersProvider(this, headers));
        // 10 s timeout, one retry, backoff multiplier 1 so the retry keeps the same 10 s.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1f));
        Volley.getInstance().execute(request);
    }

    @Override
    public void init(Application context, GameBaas gameBaas) {
        Log.d(TAG, "init() -> start");

        mGameBaas = gameBaas;

        ResourcesUtil.init(context);
    }

    public boolean isIsMock() {
        return isMock;
    }

    public void setIsMock(boolean isMock) {
        BaasImpl.isMock = isMock;
    }

    private BaasImpl() {
        // While the holder is building INSTANCE, getInstance() still returns null, so only a later
        // construction, such as through reflection, throws.
        if (getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    private static class InstanceHolder {
        private static final BaasImpl INSTANCE = new BaasImpl();
    }
}
