/*
 * Singleton bridge between native code and the hosted page. Native callers register named
 * JsCallback handlers, and WebViewHelper injects them into the WebView as JavaScript interfaces.
 * openWebView starts CYouWebViewActivity from the current foreground Activity, passing the extras
 * that the Activity reads back. sendToJs calls the page's onClientMessageReceive through that
 * Activity, and JsResultCallback forwards any result to the ChannelHandle set here.
 */
package com.ixraro.mgp.sdk.platform.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.core.ChannelHandle;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.ui.web.bridge.JsCallback;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

public class WebBridge {
    public WebBridge() {
    }

    /**
     * Lazy holder: the instance is built the first time getInstance touches this class.
     */
    private static class InstanceHolder {
        private static final WebBridge INSTANCE = new WebBridge();
    }

    public static WebBridge getInstance() {
        return InstanceHolder.INSTANCE;
    }

    ChannelHandle channelHandle;

    public ChannelHandle getChannelHandle() {
        PlatformLog.d("get channel handle = " + channelHandle);
        return channelHandle;
    }

    public final String objectName = "CYSDKJSClientObject";
    public final String callbackName = "onClientMessageReceive";

    /**
     * Keyed by handler name; entries are added through BridgeRegistrationTask and read through
     * getHandlers.
     */
    public Map<String, JsCallback> handlers = new HashMap<>();

    public void registerHandler(String name, JsCallback jsCallback) {
        if (!TextUtils.isEmpty(name) && jsCallback != null) {
            ThreadUtil.executeUI(new BridgeRegistrationTask(this, name, jsCallback));
        }
    }

    public Map<String, JsCallback> getHandlers() {
        return handlers != null ? handlers : new HashMap<>();
    }

    /**
     * Starts from the Activity that ActivityLifeCycleManager reports as currently shown. Debug is
     * always false here, unlike openWebViewWithDebug.
     */
    public WebBridge openWebView(String url, String viewJson, boolean isMock) {
        PlatformLog.d("load mock = " + isMock);
        Activity activity = ActivityLifeCycleManager.getInstance().getCurrentShowActivity();
        final Intent intent = new Intent(activity, CYouWebViewActivity.class);
        intent.putExtra("webView_url", url);
        intent.putExtra("webView_mock", isMock);
        intent.putExtra("webView_debug", false);
        intent.putExtra("webView_view_json", viewJson);
        activity.startActivity(intent);
        return this;
    }

    public WebBridge openWebViewWithDebug(String url, String viewJson, boolean isMock, boolean debug) {
        PlatformLog.d("load mock = " + isMock);
        PlatformLog.d("load debug = " + debug);
        Activity activity = ActivityLifeCycleManager.getInstance().getCurrentShowActivity();
        final Intent intent = new Intent(activity, CYouWebViewActivity.class);
        intent.putExtra("webView_url", url);
        intent.putExtra("webView_mock", isMock);
        intent.putExtra("webView_debug", debug);
        intent.putExtra("webView_view_json", viewJson);
        activity.startActivity(intent);
        return this;
    }

    public WebBridge setChannelHandle(ChannelHandle channelHandle) {
        PlatformLog.d("set channel handle = " + channelHandle);
        this.channelHandle = channelHandle;
        return this;
    }

    /**
     * msg goes in as params with callbackName as the script. When no web Activity is open, the
     * call does nothing and the callback never fires.
     */
    public void sendToJs(final String msg) {
        CYouWebViewActivity.evaluateJavascript(callbackName, msg, new JsResultCallback(this));
    }
}
