/*
 * Runnable that, when run, asks the given platform's plugin dispatcher to replace the order.
 */
package com.ixraro.mgp.sdk.platform.core;

class ReplaceOrderTask implements Runnable {

    ReplaceOrderTask(PlatformImpl platform) {
        this.platform = platform;
    }

    final PlatformImpl platform;

    @Override
    public void run() {
        platform.pluginDispatcher.replaceOrder();
    }
}
