/*
 * Handles the server reply to a QQ login or account switch, parsing uid, token, openid and
 * nickname into a QQLoginResult and reporting the outcome to a FragmentHandleAble. requestType
 * chooses between handleLoginResult and handleSwitchUser, always with platformType "qq". On error
 * the hosting Activity can be finished first and a server message toasted.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import android.app.Activity;
import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.QQLoginResult;
import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class QQLoginCallback extends OnNetworkCallBack<QQLoginResult> {

    final CyNetwork network;
    final FragmentHandleAble handleAble;
    final String requestType;
    final Context context;
    /**
     * When true, an error finishes the context, which then must be an Activity or the cast throws.
     */
    final boolean finish;

    QQLoginCallback(CyNetwork network, String requestType, FragmentHandleAble handleAble, Context context, boolean finish) {
        super();
        this.network = network;
        this.requestType = requestType;
        this.handleAble = handleAble;
        this.context = context;
        this.finish = finish;
    }

    @Override
    public void onHandleError(Object label, int httpCode, String message) {
        AccountLog.dd("QQ登录失败,错误码:" + httpCode + ",错误信息:" + message);
        if (this.finish)
            ((Activity) this.context).finish();

        // Only 400 bodies are parsed for a client message to toast; an unparsable body just prints
        // its stack trace, and no toast appears for other codes.
        if (httpCode == 400) {
            try {
                ErrorResult error = ErrorResult.toJson(message);
                ToastManager.showToast(this.context, error.getClient_message());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A requestType other than "login" or "switch" reports nothing to the handler, on error or
        // on success.
        if ("login".equals(this.requestType)) {
            this.handleAble.handleLoginResult(false, context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")), null, null, null, "qq");
        } else if ("switch".equals(this.requestType)) {
            this.handleAble.handleSwitchUser(false, context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")), null, null, null, "qq");
        }

    }

    /**
     * Nothing happens on finish; all reporting is done in the result and error handlers.
     */
    @Override
    public void onHandleFinish(Object label) {
    }

    @Override
    public void onHandleResult(Object label, QQLoginResult result) {
        if ("login".equals(this.requestType)) {
            // The nickname is prefixed before it is reported. For example, a nickname "abc" is
            // passed on as "TYPE:Qabc", with platformType "qq".
            this.handleAble.handleLoginResult(true, context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_success")), result.getUid(), result.getToken(), "TYPE:Q"
                    + result.getNickName(), "qq");

        } else if ("switch".equals(this.requestType)) {
            this.handleAble.handleSwitchUser(true, context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_success")), result.getUid(), result.getToken(), "TYPE:Q"
                    + result.getNickName(), "qq");
        }
    }

    @Override
    public QQLoginResult onResultParser(Object label, String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        // getString throws if any of the four keys is missing, and the exception propagates out of
        // the parser.
        return new QQLoginResult(jsonObject.getString("uid"), jsonObject.getString("token"), jsonObject.getString("openid"), jsonObject.getString("nickname"));
    }
}
