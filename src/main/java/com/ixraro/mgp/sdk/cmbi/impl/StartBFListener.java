/*
 * Handles the result of the pre-privacy-agreement startup request sent by MbiImpl.startBF:
 * failures are logged, and success stores a flag that makes later startBF calls return early.
 */
package com.ixraro.mgp.sdk.cmbi.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

class StartBFListener implements OnHttpRequestListener {
    final MbiImpl impl;
    final Context context;

    StartBFListener(MbiImpl impl, Context context) {
        this.impl = impl;
        this.context = context;
    }

    @Override
    public void onError(String error) {
        MbiLog.e("隐私协议之前的BI启动日志上传失败:".concat(TextUtils.isEmpty(error) ? "" : error));
    }

    @Override
    public void onSuccess(String responseBody, String responseCode) {
        // Sets the flag on any success callback, whatever the response code.
        ShareUtils.setStartBFActive(context);
        MbiLog.d("隐私协议之前的BI启动日志上传成功");
    }
}
