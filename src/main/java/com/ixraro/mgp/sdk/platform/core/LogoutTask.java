/*
 * Runnable that, when run, asks the given platform's plugin dispatcher to log out.
 */
package com.ixraro.mgp.sdk.platform.core;

class LogoutTask implements Runnable {

    LogoutTask(PlatformImpl platform) {
        this.platform = platform;
    }

    final PlatformImpl platform;

    @Override
    public void run() {
        platform.pluginDispatcher.logout();
    }
}
