/*
 * Runnable that, when run, asks the given platform's plugin dispatcher to open the user center.
 */
package com.ixraro.mgp.sdk.platform.core;

class UserCenterTask implements Runnable {

    UserCenterTask(PlatformImpl platform) {
        this.platform = platform;
    }

    final PlatformImpl platform;

    @Override
    public void run() {
        platform.pluginDispatcher.userCenter();
    }
}
