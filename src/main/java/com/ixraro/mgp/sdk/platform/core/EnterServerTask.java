/*
 * Replays pluginDispatcher.enterServer() when PlatformImpl posts it because the caller was off
 * thread id 1.
 */
package com.ixraro.mgp.sdk.platform.core;

class EnterServerTask implements Runnable {
    final PlatformImpl owner;

    EnterServerTask(PlatformImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.enterServer();
    }
}
