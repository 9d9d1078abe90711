/*
 * Receives WeChat's answer through IWXAPIEventHandler and reports it to the listener and order id
 * reached through outer.outer. Only responses of the pay type are passed on, as success exactly
 * when errCode is ERR_OK (0), with pay code p00004. Requests and other response types are dropped.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Last step of WeChat pay: WeChat's answer to the pay request; errCode 0 is paid.
 */
class WeixinPayResultCallback implements IWXAPIEventHandler {

    final WeixinSignCallback outer;

    WeixinPayResultCallback(WeixinSignCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger2.debugLog("微信支付->结果:" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            outer.outer.listener.onPayResult(resp.errCode == BaseResp.ErrCode.ERR_OK, outer.outer.orderId, "p00004");
        }
    }
}
