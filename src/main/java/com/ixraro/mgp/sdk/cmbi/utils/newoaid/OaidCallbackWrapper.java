/*
 * Passes every result straight to the wrapped callback, with no filtering or conversion.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

class OaidCallbackWrapper implements OaidCallback {
    final OaidCallback callback;

    OaidCallbackWrapper(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOaidResult(String result) {
        callback.onOaidResult(result);
    }
}
