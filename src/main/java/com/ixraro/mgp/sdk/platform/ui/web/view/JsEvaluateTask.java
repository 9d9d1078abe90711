/*
 * Calls a named page JavaScript function with one string argument on the UI thread. On Android 4.4
 * and later it uses evaluateJavascript, and the page's result reaches the callback. Older devices
 * fire a javascript: URL through loadUrl, and the callback gets "SUCCESS" without any result from
 * the page.
 */
package com.ixraro.mgp.sdk.platform.ui.web.view;

import android.os.Build;
import android.webkit.ValueCallback;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONObject;

class JsEvaluateTask implements Runnable {
    final BaseWebContainer owner;
    final ValueCallback callback;
    final String param;
    final String function;
    JsEvaluateTask(BaseWebContainer owner, ValueCallback callback, String param, String function) {
        this.owner = owner;
        this.callback = callback;
        this.param = param;
        this.function = function;
    }

    @Override
    public void run() {
        if (owner.getWebView() == null) {
            callback.onReceiveValue("FAIL");
        } else {
            // Android 4.4 开始 WebView 才支持 evaluateJavascript() 方法, 需要做兼容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A null param is sent as the empty string, so the function always gets one string
                // argument.
                String param1 = "";
                if (param != null) {
                    param1 = param;
                }
                PlatformLog.dd("chang you web view evaluate javascript = " + function + "(" + param1 + ");");
                // The param is passed as a quoted JavaScript string literal, not raw script. For
                // example, function fn and param a"b become fn("a\"b").
                owner.getWebView().evaluateJavascript("javascript:" + function + "(" + toJsString(param1) + ")", callback);
            } else {
                String param1 = param != null ? param : "";
                owner.getWebView().loadUrl("javascript:" + function + "(" + toJsString(param1).replace("%", "\\u0025") + ");");
                if (callback != null) {
                    callback.onReceiveValue("SUCCESS");
                }
            }
        }
    }

    /**
     * JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and control
     * characters. U+2028 and U+2029 are escaped as well because older JavaScript engines end a
     * string literal at them.
     */
    private static String toJsString(String value) {
        return JSONObject.quote(value)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
