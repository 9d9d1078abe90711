/*
 * Replays pluginDispatcher.gameStarted() when PlatformImpl posts it because the caller was off
 * thread id 1.
 */
package com.ixraro.mgp.sdk.platform.core;

class GameStartedTask implements Runnable {
    final PlatformImpl owner;

    GameStartedTask(PlatformImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.gameStarted();
    }
}
