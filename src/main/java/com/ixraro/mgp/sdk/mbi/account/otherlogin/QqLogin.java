/*
 * Runs QQ login through the Tencent SDK and hands the result to a FragmentHandleAble. startQqLogin
 * stores the context, action, handler and finishOnFail flag, then starts login with a
 * QqLoginSuccessHandler as listener. A non-empty response goes through onComplete and
 * onQqLoginSuccess into handleQqResult, which stores the token on the Tencent instance and asks
 * CyNetwork for the user data. The context, action and Tencent instance are static and shared with
 * that handler, so each new startQqLogin replaces them. Failures end in closeLoginPage, which
 * finishes the activity only when finishOnFail was set.
 */
package com.ixraro.mgp.sdk.mbi.account.otherlogin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * description：腾讯QQ登录 <br>
 */
public class QqLogin {

    private static String loginAction;
    private FragmentHandleAble handler;
    private IUiListener listener;
    private static Tencent tencent;
    static Context appContext;

    /**
     * When true, failures finish the activity held in appContext; startQqLogin sets it on each
     * call.
     */
    private boolean finishOnFail;
    private static final QqLogin instance = new QqLogin();

    public static QqLogin getInstance() {
        return instance;
    }

    public IUiListener getListener() {
        return listener;
    }

    /**
     * appContext must be an Activity here, as the cast assumes.
     */
    public void closeLoginPage() {
        if (finishOnFail) {
            AccountLog.i("关闭一键登录界面");
            if (appContext != null) {
                ((Activity) appContext).finish();
            }
        }
    }

    public void startQqLogin(Context context, String loginAction, FragmentHandleAble handleAble, boolean finishOnFail) {
        appContext = context;
        QqLogin.loginAction = loginAction;
        this.handler = handleAble;
        this.finishOnFail = finishOnFail;
        // Without a network the login is not started: a toast is shown and the page may close, but
        // the handler gets no result.
        if (NetWorkUtils.isNetworkConnected(context)) {
            Tencent.setIsPermissionGranted(true);
            tencent = Tencent.createInstance(AccountUtil.getTQAppId(context), context);
            listener = new QqLoginSuccessHandler(this);
            // A session that is still valid is logged out before login, so the flow does not reuse
            // the old session.
            if (!tencent.isSessionValid()) {
                tencent.login((Activity) appContext, "all", listener);
            } else {
                tencent.logout(appContext);
                tencent.login((Activity) appContext, "all", listener);
            }
        } else {
            if (appContext != null) {
                ToastManager.showToast(appContext, appContext.getString(ResourcesUtil.getString("mgp_sdk_2_0_error_common_net")));
            }
            closeLoginPage();
        }
    }

    /**
     * 处理qq登录结果
     */
    final void handleQqResult(JSONObject jsonObj) {
        // getString throws when a key is missing, which lands in the catch below and reports
        // failure. Values that are present but empty only close the page and do not notify the
        // handler.
        if (jsonObj != null && !TextUtils.isEmpty(jsonObj.toString())) {
            try {
                String openId;
                String accessToken;
                String expires;
                accessToken = jsonObj.getString("access_token");
                expires = jsonObj.getString("expires_in");
                openId = jsonObj.getString("openid");
                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expires)
                        || TextUtils.isEmpty(openId)) {
                    closeLoginPage();
                } else {
                    tencent.setAccessToken(accessToken, expires);
                    tencent.setOpenId(openId);
                    // 发请求返回UserInfo.
                    CyNetwork.getInstance().requestQQLoginUserMessage(appContext, accessToken, openId, loginAction, this.handler, finishOnFail);
                }
            } catch (Exception e) {
                // 调用登录结果处理类.
                if ("login".equals(loginAction)) {
                    // Failure goes to handleLoginResult or handleSwitchUser according to
                    // loginAction; any other action value only closes the page.
                    this.handler.handleLoginResult(false,
                            appContext.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")),
                            null, null, null, "qq");
                } else if ("switch".equals(loginAction)) {
                    this.handler.handleSwitchUser(false,
                            appContext.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_fail")),
                            null, null, null, "qq");
                }
                closeLoginPage();
                AccountLog.e("QQ登录成功后解析数据异常=" + e.toString());
            }
        }
    }

    /**
     * 自己实现的QQ登录的回调
     */
    class QqLoginListener implements IUiListener {
        /**
         * Cancelling only shows a toast; unlike an error, it does not close the page.
         */
        @Override
        public void onCancel() {
            AccountLog.i("QQ登录取消 onCancel()");
            // 弹出Toast提示
            if (appContext != null) {
                ToastManager.showToast(appContext, appContext.getString(ResourcesUtil.getString("mgp_sdk_3_0_login_cancel")));
            }
        }

        /**
         * A null response or a JSON object with no keys counts as failure and only closes the
         * page; otherwise the object goes to onQqLoginSuccess. The cast assumes the SDK delivers a
         * JSONObject.
         */
        @Override
        public void onComplete(Object response) {

            AccountLog.i("QQ登录结果:" + (response == null ? "" : response.toString()));

            if (response == null) {
                closeLoginPage();
                return;
            }

            JSONObject jsonObject = (JSONObject) response;
            // 空的json对象按失败处理
            if (jsonObject.length() == 0) {
                closeLoginPage();
                return;
            }

            onQqLoginSuccess(jsonObject);
        }

        /**
         * Reached only for a non-empty response; QqLoginSuccessHandler overrides it to pass the
         * object to handleQqResult.
         */
        protected void onQqLoginSuccess(JSONObject jsonObject) {
            throw null;
        }

        @Override
        public void onError(UiError arg0) {

            AccountLog.e("QQ登录发生错误:" + (arg0 == null ? "" : arg0.toString()));

            closeLoginPage();
        }

        @Override
        public void onWarning(int i) {
            AccountLog.i("QQ登录警告; i = " + i);
        }
    }
}
