package com.ixraro.mgp.sdk.mbi.account.network;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.WXLoginResult;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.WeiXinLogin;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the WeChat login response into a WeiXinLogin success or failure. onHandleFinish does
 * nothing.
 */
class WeiXinLoginCallback extends OnNetworkCallBack<WXLoginResult> {
    final CyNetwork network;

    final Context context;

    WeiXinLoginCallback(CyNetwork paramCyNetwork, Context paramContext) {
        this.network = paramCyNetwork;
        this.context = paramContext;
    }

    @Override
    public void onHandleError(Object paramObject, int paramInt, String paramString) {
        AccountLog.dd("微信登录失败,错误码:" + paramInt + ",错误信息:" + paramString);
        // Only a 400 shows the server's client message as a toast. If that body is not JSON, it is
        // just logged.
        if (paramInt == 400) {
            try {
                ErrorResult localErrorResult = ErrorResult.toJson(paramString);
                ToastManager.showToast(this.context, localErrorResult.getClient_message());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs for every error code after any toast, so each failed request ends the login with
        // the generic failure text.
        WeiXinLogin.getInstance().loginFail(this.context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")));

    }

    @Override
    public void onHandleFinish(Object paramObject) {
    }

    @Override
    public void onHandleResult(Object paramObject, WXLoginResult paramWeixinLoginResult) {
        WeiXinLogin.getInstance().loginSuccess(paramWeixinLoginResult.getUid(), paramWeixinLoginResult.getToken(), paramWeixinLoginResult.getNickName());
    }

    @Override
    public WXLoginResult onResultParser(Object paramObject, String paramString) throws Exception {
        JSONObject json = new JSONObject(paramString);
        // sex is required. "1" maps to 男 and every other value maps to 女. uid, token, openid and
        // nickname are also required, and any missing key fails the parse.
        String sex = json.getString("sex");
        if (sex.equals("1"))
            sex = "男";
        else
            sex = "女";

        return new WXLoginResult(json.getString("uid"), json.getString("token"),
                json.getString("openid"), json.getString("nickname"), sex);
    }
}
