/*
 * A Runnable that, when run, calls hideFloatWindow on its float window manager, just as
 * FloatHideTask does.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

class FloatShowTask implements Runnable {
    final FloatWindowManager window;
    FloatShowTask(FloatWindowManager floatwindowmanager) {
        window = floatwindowmanager;
    }

    @Override
    public void run() {
        window.hideFloatWindow();
    }
}
