/*
 * Runnable that calls showBindingView on the presenter's plugin dispatcher when run.
 */
package com.ixraro.mgp.sdk.platform.core;

class ShowBindingTask implements Runnable {
    final BaseGameSdk presenter;

    ShowBindingTask(BaseGameSdk presenter) {
        this.presenter = presenter;
    }

    public void run() {
        this.presenter.pluginDispatcher.showBindingView();
    }
}
