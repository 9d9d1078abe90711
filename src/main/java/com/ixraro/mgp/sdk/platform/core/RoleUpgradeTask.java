/*
 * Runnable that, when run, tells the given platform's plugin dispatcher about a role upgrade.
 */
package com.ixraro.mgp.sdk.platform.core;

class RoleUpgradeTask implements Runnable {

    RoleUpgradeTask(PlatformImpl platform) {
        this.platform = platform;
    }

    final PlatformImpl platform;

    @Override
    public void run() {
        platform.pluginDispatcher.roleUpgrade();
    }
}
