/*
 * Runnable that starts the new-SDK lookup on its own thread. It wraps the final callback in a
 * RetryOaidCallback so that failures fall back to the legacy library.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;

class OaidTask implements Runnable {
    final Context context;
    final AppConfig activeRequest;
    final OaidCallback callback;
    
    OaidTask(Context context, AppConfig activeRequest, OaidCallback callback) {
        this.context = context;
        this.activeRequest = activeRequest;
        this.callback = callback;
    }

    @Override
    public void run() {
        OAIDManager.fetchNewOaid(context, activeRequest, new RetryOaidCallback(this));
    }
}
