/*
 * Final stage of the lookup chain. It stores whatever value arrives, including the "-1" and "-2"
 * codes. If an earlier activation request went out without an OAID, it resends that request once a
 * real identifier is available.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.a.StringPair;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

class OaidStoreCallback implements OaidCallback {
    final Context context;
    final AppConfig activeRequest;

    final StringPair listener;

    OaidStoreCallback(Context context, AppConfig activeRequest, StringPair listener) {
        this.context = context;
        this.activeRequest = activeRequest;
        this.listener = listener;
    }

    @Override
    public void onOaidResult(String oaid) {
        MbiLog.i("读取本机OAID值为（-1：证书失效。-2：获取失败）：" + oaid);
        ShareUtils.setOAID(context, oaid);
        if (!oaid.equals("-1") && !oaid.equals("-2")) {
            // The flag is cleared after resending, so a later real OAID does not trigger another
            // activation send.
            if (ShareUtils.getActiveRequestOaidIsNull(context)) {
                MbiLog.i("CMBI激活请求时OAID为空,现获取到OAID再次发送激活请求");
                MbiUtils.startActiveSend(context, activeRequest, listener);
                ShareUtils.setActiveRequestOaidIsNull(context, false);
            }
        }
    }
}
