/*
 * Posted by SingleOnClickListener after each accepted click; clearing clickLocked lets that
 * listener accept the next click.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

class ClickResetRunnable implements Runnable {
    final SingleOnClickListener listener;

    ClickResetRunnable(SingleOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.clickLocked = false;
    }
}
