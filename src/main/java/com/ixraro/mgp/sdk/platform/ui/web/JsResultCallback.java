/*
 * Takes the result of the script that WebBridge.sendToJs evaluates and forwards it to the bridge's
 * ChannelHandle. An empty result, the literal "null", or a missing handle is only logged as an
 * error.
 */
package com.ixraro.mgp.sdk.platform.ui.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

class JsResultCallback implements ValueCallback<String> {
    final WebBridge manager;

    JsResultCallback(WebBridge manager) {
        this.manager = manager;
    }

    @Override
    public void onReceiveValue(String channelHandlePlatformOut) {
        if (TextUtils.isEmpty(channelHandlePlatformOut) || channelHandlePlatformOut.equals("null")
                || manager.channelHandle == null) {
            PlatformLog.ee("web notify = " + channelHandlePlatformOut);
            return;
        }
        PlatformLog.dd("web notify  = " + channelHandlePlatformOut);
        manager.channelHandle.JSEventCallback(channelHandlePlatformOut);
    }
}
