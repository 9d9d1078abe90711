/*
 * Starts WeChat login through the WeChat OpenSDK and routes the outcome to a FragmentHandleAble.
 * isWeChatAppInstalled creates and registers wxApi, and gotoWXLogin calls it directly, so the
 * installed check must run first. gotoWXLogin stores the context, action and handler. loginSuccess
 * or loginFail later use the stored action to choose between handleLoginResult and
 * handleSwitchUser.
 */
package com.ixraro.mgp.sdk.mbi.account.otherlogin;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.interfaces.WXLoginCallbackListener;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * description：微信登录 <br>
 *
 */
public class WeiXinLogin implements WXLoginCallbackListener {

    private Context context;
    private String loginAction;

    private FragmentHandleAble loginHandler;
    private IWXAPI wxApi;
    private static final WeiXinLogin instance = new WeiXinLogin();

    private WeiXinLogin() {
    }

    public static WeiXinLogin getInstance() {
        return instance;
    }

    /**
     * @param loginAction 代表是登录，还是切换账号
     *                    值 : login  或者  switch
     */
    public void gotoWXLogin(Context context, String loginAction, FragmentHandleAble handleAble) {
        this.context = context;
        this.loginAction = loginAction;
        this.loginHandler = handleAble;

        // When offline, only a toast is shown and the handler gets no result.
        if (NetWorkUtils.isNetworkConnected(this.context)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "chengyou_sdk_wechat_login";
            wxApi.sendReq(req);
        } else {
            if (this.context != null) {
                ToastManager.showToast(this.context, this.context.getString(ResourcesUtil.getString("mgp_sdk_2_0_error_common_net")));
            }
        }
    }


    /**
     * 判断设备是否有WeChat客户端
     *
     * @param context 上下文，如 Activity，Service
     */
    public boolean isWeChatAppInstalled(Context context) {
        // The first non-null context is kept; a later context is used only for the package check
        // below.
        if (this.context == null) {
            this.context = context;
        }

        String appId = AccountUtil.getWeixinAppId(this.context);
        // wxApi is rebuilt and registered again on every call.
        wxApi = WXAPIFactory.createWXAPI(this.context, appId, true);
        wxApi.registerApp(appId);

        // Counts as installed if either the SDK check or the package lookup for com.tencent.mm
        // succeeds.
        return wxApi.isWXAppInstalled() || AccountUtil.isInstallClient("com.tencent.mm", context);
    }

    @Override
    public void loginFail(String msg) {
        // In both loginFail and loginSuccess, actions other than login or switch are ignored.
        if ("login".equals(loginAction)) {
            // 微信登录失败
            loginHandler.handleLoginResult(false, msg, null, null, null, "wechat");
        } else if ("switch".equals(loginAction)) {
            // 微信切换用户失败
            loginHandler.handleSwitchUser(false, msg, null, null, null, "wechat");
        }
    }

    @Override
    public void loginSuccess(String openid, String accessToken, String userInfo) {
        // On success the user info is passed with a TYPE:W prefix, so abc becomes TYPE:Wabc, along
        // with the openid and token.
        if ("login".equals(loginAction)) {
            // 登录成功
            loginHandler.handleLoginResult(true,
                    context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_success")),
                    openid, accessToken, "TYPE:W" + userInfo, "wechat");
        } else if ("switch".equals(loginAction)) {
            // 切换用户成功
            loginHandler.handleSwitchUser(true,
                    context.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_success")),
                    openid, accessToken, "TYPE:W" + userInfo, "wechat");
        }
    }
}
