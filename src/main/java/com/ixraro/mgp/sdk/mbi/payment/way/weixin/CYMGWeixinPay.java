package com.ixraro.mgp.sdk.mbi.payment.way.weixin;

import android.app.Activity;
import android.content.Intent;

import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat app pay through the WeChat OpenSDK. WeChat answers through the app's wxapi.WXPayEntryActivity,
 * which hands the intent to handleIntent; the result then goes to the handler of the last doPay.
 */
public class CYMGWeixinPay {

    private IWXAPI api;
    private IWXAPIEventHandler resultHandler;

    private static class InstanceHolder {
        private static final CYMGWeixinPay instance = new CYMGWeixinPay();
    }

    public static CYMGWeixinPay getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Activity activity, String appId) {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);
        api.registerApp(appId);
    }

    /**
     * Sends the signed pay request to WeChat. When WeChat can't take it, the handler gets a failed
     * PayResp at once.
     */
    public void doPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                      String packageValue, String sign, IWXAPIEventHandler handler) {
        resultHandler = handler;
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        if (api == null || !api.sendReq(req)) {
            Logger2.debug("weixin pay request not sent");
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_COMM;
            handleResp(resp);
        }
    }

    /**
     * Called by WXPayEntryActivity with the intent WeChat started it with.
     */
    public void handleIntent(Intent intent) {
        if (api != null && resultHandler != null) {
            api.handleIntent(intent, resultHandler);
        }
    }

    private void handleResp(BaseResp resp) {
        IWXAPIEventHandler handler = resultHandler;
        resultHandler = null;
        if (handler != null) {
            handler.onResp(resp);
        }
    }
}
