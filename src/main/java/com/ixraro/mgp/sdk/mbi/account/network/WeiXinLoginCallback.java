/*
 * Handles the server reply to a WeChat login. The parser builds a WXLoginResult from the JSON,
 * success or failure is reported to the WeiXinLogin singleton, and onFinish does nothing.
 */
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

class WeiXinLoginCallback extends OnNetworkCallBack<WXLoginResult> {
    final CyNetwork network;

    final Context context;

    WeiXinLoginCallback(CyNetwork network, Context context) {
        this.network = network;
        this.context = context;
    }

    @Override
    public void onHandleError(Object label, int httpCode, String message) {
        AccountLog.dd("微信登录失败,错误码:" + httpCode + ",错误信息:" + message);
        // A client message is toasted only for a 400 whose body parses as an ErrorResult.
        if (httpCode == 400) {
            try {
                ErrorResult error = ErrorResult.toJson(message);
                ToastManager.showToast(this.context, error.getClient_message());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Every error path ends here, reporting the generic login-failure string.
        WeiXinLogin.getInstance().loginFail(this.context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")));

    }

    @Override
    public void onHandleFinish(Object label) {
    }

    @Override
    public void onHandleResult(Object label, WXLoginResult result) {
        WeiXinLogin.getInstance().loginSuccess(result.getUid(), result.getToken(), result.getNickName());
    }

    @Override
    public WXLoginResult onResultParser(Object label, String result) throws Exception {
        JSONObject json = new JSONObject(result);
        String sex = json.getString("sex");
        // A sex value of "1" becomes 男 and any other value becomes 女; a missing sex key throws
        // before this check.
        if (sex.equals("1"))
            sex = "男";
        else
            sex = "女";

        // uid, token, openid and nickname are all required; getString throws for a missing key.
        return new WXLoginResult(json.getString("uid"), json.getString("token"),
                json.getString("openid"), json.getString("nickname"), sex);
    }
}
