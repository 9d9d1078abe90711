/*
 * Runnable that shows its message as a toast through ToastManager with the presenter's application
 * context, at the moment it runs.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class ShowToastTask implements Runnable {
    final BaseGameSdk presenter;
    final String message;

    ShowToastTask(BaseGameSdk presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    public void run() {
        ToastManager.showToast(this.presenter.application, this.message);
    }
}
