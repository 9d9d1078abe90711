/*
 * Exposes WebBridge's registered handlers to a WebView and routes back presses. injectJsInterfaces
 * wraps each name and callback in a JsBridge and adds it under the name that JsBridge.getPageUrl
 * returns. handleBack queues a BackNavigationTask through ThreadUtil.executeUI. dispatchEvent does
 * nothing, and shouldInterceptUrl always returns false.
 */
package com.ixraro.mgp.sdk.platform.ui.web;

import android.content.Context;
import android.webkit.WebView;

import com.ixraro.mgp.sdk.platform.ui.web.bridge.JsBridge;
import com.ixraro.mgp.sdk.platform.ui.web.bridge.JsCallback;
import com.ixraro.mgp.sdk.platform.ui.web.view.BaseWebContainer;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.ThreadUtil;

import java.util.Map;

public class WebViewHelper {
    public void injectJsInterfaces(Context activity, String url, WebView webView, WebBridge channelManager) {
        Map<String, JsCallback> handlers = channelManager.getHandlers();
        // An empty map adds nothing; otherwise each entry becomes its own interface object, built
        // with this page url.
        if (handlers != null && handlers.size() > 0) {
            for (Map.Entry<String, JsCallback> entry : handlers.entrySet()) {
                JsBridge jsBridge = new JsBridge(url, entry.getKey(), entry.getValue());
                PlatformLog.dd("js add java interface object: " + jsBridge.getPageUrl());
                webView.addJavascriptInterface(jsBridge, jsBridge.getPageUrl());
            }
        }
    }

    public void dispatchEvent(String action, Map<String, String> params, boolean success) {
    }

    public boolean shouldInterceptUrl(BaseWebContainer webContainer, String url, String formatUrl) {
        return false;
    }

    public void handleBack(WebView webView, Context activity) {
        ThreadUtil.executeUI(new BackNavigationTask(this, webView, activity));
    }
}
