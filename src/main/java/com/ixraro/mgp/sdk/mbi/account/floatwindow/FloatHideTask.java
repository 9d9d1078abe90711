/*
 * A Runnable that, when run, calls hideFloatWindow on the float window manager it was built with.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

class FloatHideTask implements Runnable {
    final FloatWindowManager window;
    FloatHideTask(FloatWindowManager floatwindowmanager) {
        window = floatwindowmanager;
    }

    @Override
    public void run() {
        window.hideFloatWindow();
    }
}
