/*
 * Handles the legacy library's answer: it stores the value as the old OAID, then forwards it to
 * the task's final callback.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

class OldOaidCallback implements OaidCallback {
    final RetryOaidCallback parent;
    final String originalCode;

    OldOaidCallback(RetryOaidCallback parent, String originalCode) {
        this.parent = parent;
        this.originalCode = originalCode;
    }

    @Override
    public void onOaidResult(String result) {
        ShareUtils.setOldOAID(parent.task.context, result);
        // A "-1" from the new SDK outranks a legacy "-2", so "-1" is forwarded and later lookups
        // retry.
        if (originalCode.equals("-1") && result.equals("-2")) {
            parent.task.callback.onOaidResult("-1");
        } else {
            parent.task.callback.onOaidResult(result);
        }
    }
}
