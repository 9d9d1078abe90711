/*
 * Runnable that holds one key and value pair and, when run, passes it to channelExtend on the
 * presenter's plugin dispatcher, looked up at that moment.
 */
package com.ixraro.mgp.sdk.platform.core;

class ChannelExtendTask implements Runnable {
    final BaseGameSdk presenter;
    final String extendKey;
    final String extendValue;

    ChannelExtendTask(BaseGameSdk presenter, String extendKey, String extendValue) {
        this.presenter = presenter;
        this.extendKey = extendKey;
        this.extendValue = extendValue;
    }

    public void run() {
        this.presenter.pluginDispatcher.channelExtend(this.extendKey, this.extendValue);
    }
}
