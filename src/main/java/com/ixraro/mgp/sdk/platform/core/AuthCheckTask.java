/*
 * Runnable that calls isAuthention on the presenter's plugin dispatcher, reading the dispatcher
 * when it runs.
 */
package com.ixraro.mgp.sdk.platform.core;

class AuthCheckTask implements Runnable {
    final BaseGameSdk presenter;

    AuthCheckTask(BaseGameSdk presenter) {
        this.presenter = presenter;
    }

    public void run() {
        this.presenter.pluginDispatcher.isAuthention();
    }
}
