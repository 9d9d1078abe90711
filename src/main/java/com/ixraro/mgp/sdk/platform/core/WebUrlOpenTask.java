/*
 * This Runnable passes its stored string to the web bridge's sendToJs on whatever thread runs it.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.ui.web.WebBridge;

class WebUrlOpenTask implements Runnable {
    final PlatformImpl own;
    final String pageUrl;

    WebUrlOpenTask(PlatformImpl own, String pageUrl) {
        this.own = own;
        this.pageUrl = pageUrl;
    }

    @Override
    public void run() {
        WebBridge.getInstance().sendToJs(pageUrl);
    }
}
