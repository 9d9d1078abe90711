/*
 * Runnable that, when run, asks the given platform's plugin dispatcher to open the service center.
 */
package com.ixraro.mgp.sdk.platform.core;

class ServiceCenterTask implements Runnable {

    ServiceCenterTask(PlatformImpl platform) {
        this.platform = platform;
    }

    final PlatformImpl platform;

    @Override
    public void run() {
        platform.pluginDispatcher.serviceCenter();
    }
}
