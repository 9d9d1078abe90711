/*
 * Translucent full-screen Activity that hosts the web page. onCreate reads the url, mock, view
 * JSON and debug values from the extras that WebBridge.openWebView sets, builds a WebViewPresenter
 * and loads the url. The presenter is kept in a static field, so WebBridge.sendToJs can run script
 * through the static evaluateJavascript without holding an Activity; calls made while no page is
 * open are dropped. onDestroy clears that field only while it still belongs to this instance, so
 * destroying an older Activity leaves a newer one's presenter in place.
 */
package com.ixraro.mgp.sdk.platform.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.ixraro.mgp.sdk.platform.ui.web.view.BaseWebContainer;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

public class CYouWebViewActivity extends Activity {

    /**
     * Shared with static callers, set in onCreate and nulled in onDestroy, so every use checks it
     * for null first.
     */
    private static BaseWebContainer webView;
    private String url;
    private String viewJson;

    /**
     * android O兼容
     */
    private void applyOrientationFix() {
        // Only API 26 with a translucent or floating window goes through
        // PlatformUtils.fixOrientation; any Throwable is swallowed so onCreate carries on.
        try {
            if (Build.VERSION.SDK_INT == 26 && PlatformUtils.isTranslucentOrFloating(this)) {
                PlatformUtils.fixOrientation(this);
            }
        } catch (Throwable throwable) {
        }
    }

    public static void evaluateJavascript(String js, String params, ValueCallback<String> resultCallback) {
        if (webView != null) {
            webView.evaluateJs(js, params, resultCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotchUtil.fullScreen(this);
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            webView.attachClient();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyOrientationFix();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // #40000000 is ARGB black at alpha 0x40, about 25%, so the window behind the page stays
        // partly visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#40000000")));
        getWindow().setDimAmount(0.5f);
        NotchUtil.fullScreen(this);
        boolean isMock = false;
        boolean isDebug = false;
        // Without extras, url and viewJson stay null and both flags stay false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("webView_url");
            isMock = getIntent().getExtras().getBoolean("webView_mock");
            viewJson = getIntent().getExtras().getString("webView_view_json");
            isDebug = getIntent().getExtras().getBoolean("webView_debug");
        }
        PlatformLog.dd("chang you web view json = " + viewJson);
        webView = new WebViewPresenter(this, viewJson, url, isMock);
        webView.setWebContentsDebuggingEnabled(isDebug);
        setContentView(webView, webView.getCenterLayoutParams());
        PlatformLog.dd("chang you web view url = " + url);
        webView.loadUrl2(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null && webView.getContext() == this) {
            webView.getWebView().destroy();
            webView = null;
        }
    }
}
