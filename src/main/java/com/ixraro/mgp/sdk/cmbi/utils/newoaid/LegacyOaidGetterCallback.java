/*
 * Adapts the legacy library's IGetter results to an OaidCallback. An empty result or any error
 * becomes the failure code "-2", so the callback receives either an identifier or "-2".
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.oaid.IGetter;

class LegacyOaidGetterCallback implements IGetter {
    final OaidCallback callback;

    LegacyOaidGetterCallback(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOAIDGetComplete(String result) {
        MbiLog.i("旧版OAID库; oaid：" + result);
        // A null or empty result counts as a failure, the same as an error.
        if (!TextUtils.isEmpty(result)) {
            callback.onOaidResult(result);
        } else {
            callback.onOaidResult("-2");
        }
    }

    @Override
    public void onOAIDGetError(Exception error) {
        MbiLog.e("旧版OAID库; oaid获取失败：" + error.toString());
        callback.onOaidResult("-2");
    }
}
