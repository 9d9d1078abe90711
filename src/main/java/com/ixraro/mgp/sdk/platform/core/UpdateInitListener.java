/*
 * This handles the result of the init request. A non-null UpdateInfo ends the version-check report
 * without an error and leads to the privacy dialog. A null result or a request failure ends the
 * report and reports INIT_FAILED_4011 through the channel handle. onFinish does nothing.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;

/**
 * 公版sdk初始化请求回调
 */
class UpdateInitListener implements OnRequestListener<UpdateInfo> {
    final PlatformImpl own;

    UpdateInitListener(PlatformImpl own) {
        this.own = own;
    }

    @Override
    public void onSuccess(UpdateInfo result) {
        // Passing null marks the version check as ended with no error text; onFailed passes the
        // failure text instead.
        own.cmbiPlugin.newVersionEnd(null);
        if (result != null) {
            PlatformLog.d("common sdk init success:" + result.toString());
            own.showPrivacyDialog(result);
        } else {
            PlatformLog.ee("common sdk init fail: result is null");
            own.channelHandle.initFailed(ResultCode.INIT_FAILED_4011.getCode(), "请检查配置，初始化协议结果为空。");
        }
    }

    @Override
    public void onFailed(String result) {
        PlatformLog.ee("common sdk init fail: " + result);
        own.cmbiPlugin.newVersionEnd(result);
        own.channelHandle.initFailed(ResultCode.INIT_FAILED_4011.getCode(), result);
    }

    @Override
    public void onFinish() {

    }
}
