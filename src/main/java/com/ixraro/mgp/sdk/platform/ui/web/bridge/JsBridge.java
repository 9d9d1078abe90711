/*
 * Receives messages from page JavaScript through exec and posts each one to the UI thread. There,
 * a JsExecTask passes the message to the JsCallback given at construction.
 */
package com.ixraro.mgp.sdk.platform.ui.web.bridge;

import android.webkit.JavascriptInterface;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.ThreadUtil;

public class JsBridge {
    private String interfaceName;
    private String pageUrl;
    JsCallback callback;

    public JsBridge(String interfaceName, String pageUrl, JsCallback callback) {
        this.interfaceName = interfaceName;
        this.pageUrl = pageUrl;
        this.callback = callback;
    }

    /**
     * WebView calls this on a background thread, not the UI thread, so the callback is not run
     * here; ThreadUtil.executeUI posts it instead.
     */
    @JavascriptInterface
    public void exec(final String message) {

        PlatformLog.dd("js exec: , " + message);
        ThreadUtil.executeUI(new JsExecTask(this, message));
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
