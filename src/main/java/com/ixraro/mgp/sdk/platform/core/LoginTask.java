/*
 * Replays pluginDispatcher.login() when doLogin posts it because the caller was off thread id 1.
 */
package com.ixraro.mgp.sdk.platform.core;

class LoginTask implements Runnable {
    final PlatformImpl owner;

    LoginTask(PlatformImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.login();
    }
}
