/*
 * When run, uses the plugin dispatcher to exit if the exit API is available; otherwise the channel
 * handle shows the game's own exit dialog.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.api.code.ApiCode;

class ExitTask implements Runnable {

    ExitTask(PlatformImpl platform) {
        this.platform = platform;
    }

    final PlatformImpl platform;

    @Override
    public void run() {
        if (platform.apiAvailable(ApiCode.EXIT.getCode())) {
            platform.pluginDispatcher.exit();
        } else {
            platform.pluginDispatcher.getChannel().getHandle().exitShowGameDialog();
        }
    }
}
