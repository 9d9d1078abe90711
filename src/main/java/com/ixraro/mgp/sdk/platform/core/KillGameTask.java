/*
 * Runnable that, when run, asks the given platform's plugin dispatcher to kill the game.
 */
package com.ixraro.mgp.sdk.platform.core;

class KillGameTask implements Runnable {

    KillGameTask(PlatformImpl platform) {
        this.platform = platform;
    }

    final PlatformImpl platform;

    @Override
    public void run() {
        platform.pluginDispatcher.killGame();
    }
}
