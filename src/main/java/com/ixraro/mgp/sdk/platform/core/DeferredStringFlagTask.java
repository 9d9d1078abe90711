/*
 * Runnable that stores a string and a boolean and hands both, in that order, to the presenter's
 * handleCertificationInfo when run.
 */
package com.ixraro.mgp.sdk.platform.core;

class DeferredStringFlagTask implements Runnable {
    final BaseGameSdk presenter;
    final String value;
    final boolean flag;

    DeferredStringFlagTask(BaseGameSdk presenter, String value, boolean flag) {
        this.presenter = presenter;
        this.value = value;
        this.flag = flag;
    }

    public void run() {
        this.presenter.handleCertificationInfo(this.value, this.flag);
    }
}
