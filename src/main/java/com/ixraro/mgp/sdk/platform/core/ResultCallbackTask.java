/*
 * Runnable that delivers one result string to the handle's resultCallback, read from the handle
 * when the task runs.
 */
package com.ixraro.mgp.sdk.platform.core;

class ResultCallbackTask implements Runnable {
    final ChannelHandle handle;
    final String result;

    ResultCallbackTask(ChannelHandle handle, String result) {
        this.handle = handle;
        this.result = result;
    }

    public void run() {
        this.handle.resultCallback.onResult(this.result);
    }
}
