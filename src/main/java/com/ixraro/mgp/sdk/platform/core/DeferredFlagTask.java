/*
 * Runnable that passes its stored boolean to the presenter's handleCertificationIntent, on
 * whatever thread runs it.
 */
package com.ixraro.mgp.sdk.platform.core;

class DeferredFlagTask implements Runnable {
    final BaseGameSdk presenter;
    final boolean flag;

    DeferredFlagTask(BaseGameSdk presenter, boolean flag) {
        this.presenter = presenter;
        this.flag = flag;
    }

    public void run() {
        this.presenter.handleCertificationIntent(this.flag);
    }
}
