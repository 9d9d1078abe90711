/*
 * A runnable posted to the UI thread that delivers one JavaScript message to the bridge's
 * callback.
 */
package com.ixraro.mgp.sdk.platform.ui.web.bridge;

class JsExecTask implements Runnable {
    final JsBridge bridge;
    final String message;

    JsExecTask(JsBridge bridge, String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run() {
        // The callback is read when the task runs, not when it was queued. If it is null at that
        // point, the message is dropped.
        if(bridge.callback != null) {
            bridge.callback.onMessage(message);
        }
    }
}
