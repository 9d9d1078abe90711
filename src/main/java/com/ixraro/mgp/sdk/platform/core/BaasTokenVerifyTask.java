/*
 * Runnable that holds a token validity flag and passes it to the presenter's plugin dispatcher
 * through baasTokenVerify when run.
 */
package com.ixraro.mgp.sdk.platform.core;

class BaasTokenVerifyTask implements Runnable {
    final BaseGameSdk presenter;
    final boolean valid;

    BaasTokenVerifyTask(BaseGameSdk presenter, boolean valid) {
        this.presenter = presenter;
        this.valid = valid;
    }

    public void run() {
        this.presenter.pluginDispatcher.baasTokenVerify(this.valid);
    }
}
