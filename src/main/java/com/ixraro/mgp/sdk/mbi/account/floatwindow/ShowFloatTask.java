/*
 * Main-thread task posted by startFloatWindow: it adds the float windows, then starts the 5 s hide
 * countdown, even if the show did nothing. Any Throwable from either step is logged and dropped.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

class ShowFloatTask implements Runnable {
    final FloatWindowManager manager;

    ShowFloatTask(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.showFloatWindow();
            manager.startHideTimer(manager.context);
        } catch (Throwable throwable) {
            AccountLog.d("show:" + throwable.getMessage());
        }
    }
}
