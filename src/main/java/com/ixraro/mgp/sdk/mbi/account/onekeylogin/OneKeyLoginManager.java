/*
 * Holds a process-wide singleton that loads one-key login providers by reflection and passes each
 * call on to them. init loads the MW provider, then the Ali provider, into loginRequests and
 * records the available flag. When that flag is true, init also initialises each provider whose
 * isSupport is true; the other methods then dispatch only to supported providers. execute wraps
 * the caller's callback in LoginResponseForwarder, which reports analytics events and turns
 * choices such as switching phone or picking another login into onFailed codes. preAccessCode
 * depends on the flag set by init, so init must run first.
 */
package com.ixraro.mgp.sdk.mbi.account.onekeylogin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.report.AccountSDKReport;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * description：一键登录管理类 <br>
 */
public class OneKeyLoginManager {

    /**
     * Created eagerly with the class, so getInstance never returns null and every caller shares
     * one provider list.
     */
    private final static OneKeyLoginManager instance = new OneKeyLoginManager();

    /**
     * Set by init; while it is false, preAccessCode only logs.
     */
    private boolean available;

    /**
     * Filled in load order, MW first and then Ali, so methods that stop at the first supported
     * entry prefer MW when both are supported.
     */
    private final ArrayList<ILoginRequest> loginRequests = new ArrayList<>();

    private ILoginRequest aliLoginRequest;
    private ILoginRequest mwLoginRequest;

    /**
     * Instantiates the class named by ALI_LOGIN through its no-argument constructor. Any
     * exception, such as the class being absent or not an ILoginRequest, is logged and keeps the
     * provider out of the list.
     */
    private void initAliLogin() {
        try {
            aliLoginRequest = (ILoginRequest) Class.forName(OneKeyLoginType.ALI_LOGIN).newInstance();
        } catch (Exception e) {
            AccountLog.dd("ali login is not found :" + e.getMessage());
        }
        if (aliLoginRequest != null) {
            AccountLog.dd("ali login add requests");
            loginRequests.add(aliLoginRequest);
        }
    }

    /**
     * Same reflective loading for the class named by M_WANG_LOGIN; on failure it logs a fixed
     * message without the exception text.
     */
    private void initMwLogin() {
        try {
            mwLoginRequest = (ILoginRequest) Class.forName(OneKeyLoginType.M_WANG_LOGIN).newInstance();
        } catch (Exception e) {
            AccountLog.dd("mw login is not found");
        }
        if (mwLoginRequest != null) {
            AccountLog.dd("mw login add requests");
            loginRequests.add(mwLoginRequest);
        }
    }

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    /**
     * click and dismiss go to each supported provider in list order, so when two providers are
     * supported both receive the event.
     */
    public void click(DialogFragment key, View view) {
        for (final ILoginRequest loginRequest : loginRequests) {
            if (loginRequest.isSupport()) {
                loginRequest.onClick(key, view);
            }
        }
    }

    public void dismiss(Context key) {
        for (final ILoginRequest loginRequest : loginRequests) {
            if (loginRequest.isSupport()) {
                loginRequest.dismiss(key);
            }
        }
    }
    /**
     * Each supported provider gets its own LoginResponseForwarder around the same callback, so
     * with several supported providers the callback can hear from each of them. A null callback is
     * allowed because the forwarder checks it.
     */
    public void execute(Context key, DialogFragment config, String process, String title, ILoginResponse callback) {
        for (final ILoginRequest loginRequest : loginRequests) {
            if (loginRequest.isSupport()) {
                loginRequest.execute(key, config, process, title, new LoginResponseForwarder(key, callback));
            }
        }
    }

    /**
     * Returns the name of the first supported provider. When the list is empty or none is
     * supported, the fallback is "ixraro".
     */
    public String getCurrentLogin() {
        if (loginRequests.size() > 0) {
            for (final ILoginRequest loginRequest : loginRequests) {
                AccountLog.dd("getCurrentLogin() request: " + loginRequest.isSupport());
                if (loginRequest.isSupport()) {
                    return loginRequest.getLoginName();
                }
            }
        }
        return OneKeyLoginType.Login.CHANG_YOU_TYPE.getName();
    }

    /**
     * Providers are loaded even when available is false, so isSupport(int) and getCurrentLogin
     * still see them; only provider init is skipped in that case.
     */
    public void init(Context key, Bundle value, boolean available) {
        AccountLog.dd("on call init");
        //初始化login unionsdk
        initMwLogin();
        initAliLogin();

        this.available = available;
        if (available) {
            AccountLog.dd("init available is true.");
            AccountSDKReport.report("cyou_success");
            for (final ILoginRequest loginRequest : loginRequests) {
                if (loginRequest.isSupport()) {
                    loginRequest.init(key, value);
                }
            }
        } else {
            // Records the disabled state in shared preferences under the mwunionlogin key, so it
            // outlives this call.
            SharedPreferencesUtils.putAndApply(key, "mwunionlogin", false);
            AccountSDKReport.report("cyou_error");
        }
    }

    /**
     * Only the first supported provider is asked, so with MW and Ali both supported the answer
     * comes from MW alone. Returns false when none is supported or the list is empty.
     */
    public boolean isAvailable(Context key) {
        for (final ILoginRequest loginRequest : loginRequests) {
            if (loginRequest.isSupport()) {
                return loginRequest.isAvailable(key);
            }
        }
        return false;
    }

    /**
     * The first provider whose getLoginType equals loginType decides the answer through its
     * isSupport. If no provider matches, including when none loaded, the result is true; for
     * example, if the only loaded provider reports type 2, asking for type 1 returns true.
     */
    public boolean isSupport(int loginType) {
        if (loginRequests.size() > 0) {
            for (final ILoginRequest loginRequest : loginRequests) {
                if (loginType == loginRequest.getLoginType()) {
                    return loginRequest.isSupport();
                }
            }
        }
        return true;
    }

    /**
     * 开启后台去取号
     */
    public void preAccessCode(Context key) {
        // Both conditions must hold: available comes from init, and the list must hold at least
        // one provider. Otherwise the flag and the list are logged.
        if (available && loginRequests.size() > 0) {
            for (final ILoginRequest loginRequest : loginRequests) {
                if (loginRequest.isSupport()) {
                    loginRequest.preAccessCode(key);
                }
            }
        } else {
            AccountLog.dd("one key login manager chang you available:" + available + ", requests channel:" + loginRequests);
        }
    }

    /**
     * Sits between a provider and the caller's callback. Cancel, failure and success are passed on
     * unchanged, while the switch-phone, other-login and token-failure events become onFailed with
     * codes -2, -3 and -4. onClickBox, onClickLoginBtn, onTokenSuccess and showLoginUI are only
     * reported to analytics and never forwarded.
     */
    public static class LoginResponseForwarder implements ILoginResponse {

        private final ILoginResponse callback;
        private final Context context;

        public LoginResponseForwarder(Context context, ILoginResponse callback) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onCancel() {
            AccountLog.dd("one key login manager on login cancel");
            // callback may be null, so each forwarding method checks it before calling and does
            // its reporting either way.
            if (callback != null) {
                callback.onCancel();
            }
            AccountUtil.pageBtn(context, "login", "close");
            AccountSDKReport.report("click_x");
        }

        @Override
        public void onClickBox() {
            AccountLog.dd("one key login manager on login click privacy");
            AccountSDKReport.report("privacy_agreement");
        }

        @Override
        public void onClickLoginBtn() {
            AccountLog.dd("one key login manager on login click login button");
            AccountSDKReport.report("one_click_login_button");
            AccountUtil.pageBtn(context, "login", "one_click_login");
        }

        @Override
        public void onFailed(String errorCode, String message) {
            AccountLog.dd("one key login manager on login fail");
            if (callback != null) {
                callback.onFailed(errorCode, message);
            }
            AccountSDKReport.report("one_click_login_error", message);
        }

        @Override
        public void onOtherLoginBtn() {
            AccountLog.dd("one key login manager on login click other button");
            if (callback != null) {
                callback.onFailed(OneKeyLoginType.ONE_KEY_LOGIN_ERROR_3, "other login");
            }
            AccountUtil.pageBtn(context, "login", "mw_other_login");
            AccountSDKReport.report("click_other_login");
        }

        @Override
        public void onSuccess(String channel, Bundle data) {
            AccountLog.dd("one key login manager on login success");
            if (callback != null) {
                callback.onSuccess(channel, data);
            }
            AccountSDKReport.report("one_click_login_success");
        }

        @Override
        public void onSwitchLoginBtn() {
            AccountLog.dd("one key login manager on login click switch button");
            if (callback != null) {
                callback.onFailed(OneKeyLoginType.ONE_KEY_LOGIN_ERROR_2, "switch login");
            }
            AccountUtil.pageBtn(context, "login", "switch_phone");
            AccountSDKReport.report("change_phone");
        }

        @Override
        public void onTokenFail() {
            AccountLog.dd("one key login manager on login token fail");
            if (callback != null) {
                callback.onFailed(OneKeyLoginType.ONE_KEY_LOGIN_ERROR_4, "login token fail");
            }
            AccountSDKReport.report("supplier_token_error");
        }

        @Override
        public void onTokenSuccess() {
            AccountLog.dd("one key login manager on login token success");
            AccountSDKReport.report("supplier_token_success");
        }

        @Override
        public void showLoginUI() {
            AccountLog.dd("one key login manager on login page show");
            AccountSDKReport.report("supplier_show_login");
        }
    }
}
