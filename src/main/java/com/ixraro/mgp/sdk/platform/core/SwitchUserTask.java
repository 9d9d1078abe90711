/*
 * Runnable that, when run, asks the given platform's plugin dispatcher to switch the user.
 */
package com.ixraro.mgp.sdk.platform.core;

class SwitchUserTask implements Runnable {

    SwitchUserTask(PlatformImpl platform) {
        this.platform = platform;
    }

    final PlatformImpl platform;

    @Override
    public void run() {
        platform.pluginDispatcher.switchUser();
    }
}
