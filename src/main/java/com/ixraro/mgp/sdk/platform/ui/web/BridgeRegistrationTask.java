/*
 * Runnable queued by WebBridge.registerHandler through ThreadUtil.executeUI; it puts the callback
 * into the bridge's handlers map, where a repeated name replaces the earlier callback.
 */
package com.ixraro.mgp.sdk.platform.ui.web;

import com.ixraro.mgp.sdk.platform.ui.web.bridge.JsCallback;

class BridgeRegistrationTask implements Runnable {
    final WebBridge manager;
    final String name;
    final JsCallback handler;

    BridgeRegistrationTask(WebBridge manager, String name, JsCallback handler) {
        this.manager = manager;
        this.name = name;
        this.handler = handler;
    }

    @Override
    public void run() {
        manager.handlers.put(name, handler);
    }
}
