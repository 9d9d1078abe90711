/*
 * Receives WeChat's callbacks. Each created or re-delivered intent goes to a fresh IWXAPI for the
 * configured app id, which calls onReq or onResp on this activity. A granted sign-in passes its
 * response to CyNetwork to fetch the user. A cancelled or refused one reports a login failure with
 * a cancel or fail message, and the activity finishes in every case.
 */
package com.pelritec.games.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.WeiXinLogin;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat returns to the app after the sign-in that WeiXinLogin asked for: an agreed sign-in
 * hands its code to the account gateway, anything else ends the login as failed.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, AccountUtil.getWeixinAppId(this), false);
        // handleIntent returns false when the intent holds nothing WeChat can dispatch; in that
        // case no callback would arrive to close the activity.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            CyNetwork.getInstance().requestWXLoginUserMessage((SendAuth.Resp) resp,
                    getApplicationContext(), AccountUtil.getWeixinAppId(this));
        } else if (resp instanceof SendAuth.Resp) {
            String reason = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                    ? "mgp_sdk_3_0_login_cancel" : "mgp_sdk_2_0_toast_login_fail";
            WeiXinLogin.getInstance().loginFail(getString(ResourcesUtil.getString(reason)));
        }
        // Finishing here also covers responses that are not SendAuth.Resp, which get no login
        // outcome.
        finish();
    }
}
