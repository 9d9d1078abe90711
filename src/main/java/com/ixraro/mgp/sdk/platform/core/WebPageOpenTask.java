/*
 * This Runnable opens a web page with the stored url, title and back-navigation flag. Debug is
 * enabled only when the platform mode is DEBUG. The page is then given the handle of the
 * dispatcher's channel.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.api.code.Mode;
import com.ixraro.mgp.sdk.platform.ui.web.WebBridge;

class WebPageOpenTask implements Runnable {
    final PlatformImpl own;
    final String url;
    final String title;
    final boolean canGoBack;

    WebPageOpenTask(PlatformImpl own, String url, String title, boolean canGoBack) {
        this.own = own;
        this.url = url;
        this.title = title;
        this.canGoBack = canGoBack;
    }

    @Override
    public void run() {
        WebBridge.getInstance().openWebViewWithDebug(url, title, canGoBack, own.platformConfig.getMode().equals(Mode.DEBUG)
        ).setChannelHandle(own.pluginDispatcher.getChannel().getHandle());
    }
}
