/*
 * Timer task that counts down owner.remainingSeconds and hands the timeout to the owner's handler.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final TimeoutProgressDialog owner;

    CountdownTask(TimeoutProgressDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Compares the value before decrementing: starting from 2, the runs see 2, 1, 0, so the
        // third run sends message 1.
        if (owner.remainingSeconds-- == 0) {
            owner.handler.sendEmptyMessage(1);
        }
    }
}
