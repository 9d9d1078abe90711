/*
 * Passes a real OAID from the new SDK straight to the task's callback. On "-1" or "-2" it tries
 * the legacy library instead, keeping the first code for OldOaidCallback.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

class RetryOaidCallback implements OaidCallback {
    final OaidTask task;
    
    RetryOaidCallback(OaidTask task) {
        this.task = task;
    }

    @Override
    public void onOaidResult(String result) {
        if (!result.equals("-1") && !result.equals("-2")) {
            task.callback.onOaidResult(result);
        } else {
            OAIDManager.fetchLegacyOaid(task.context, new OldOaidCallback(this, result));
        }
    }
}
