/*
 * Forwards JSON strings from page script, delivered through JsBridge, to the channel handle held
 * by the container's WebBridge.
 */
package com.ixraro.mgp.sdk.platform.ui.web.view;

import com.ixraro.mgp.sdk.platform.ui.web.bridge.JsCallback;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

class ChannelJsCallback implements JsCallback {
    final BaseWebContainer owner;

    ChannelJsCallback(BaseWebContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(String jsonString) {
        PlatformLog.dd("js message json string: " + jsonString);

        // If there is no channel handle when a message arrives, the message is logged as an error
        // and dropped.
        if(owner.manager.getChannelHandle() == null) {
            PlatformLog.ee("chang you channel handle is null");
            return;
        }
        owner.manager.getChannelHandle().JSEventCallback(jsonString);
    }
}
