/*
 * Replays pluginDispatcher.roleCreate() when PlatformImpl posts it because the caller was off
 * thread id 1.
 */
package com.ixraro.mgp.sdk.platform.core;

class RoleCreateTask implements Runnable {
    final PlatformImpl owner;

    RoleCreateTask(PlatformImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.roleCreate();
    }
}
