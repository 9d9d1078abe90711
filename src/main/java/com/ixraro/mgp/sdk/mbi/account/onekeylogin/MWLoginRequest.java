/*
 * Adapts the one-key login SDK's AuthManager to ILoginRequest. init stores the app id, debug mode
 * and context and initialises the SDK. preAccessCode pre-fetches the number and records the
 * outcome in the "mwunionlogin" preference, which isAvailable later combines with the SDK's own
 * check. execute configures the authorization page through getCustomConfigBuilder and requests a
 * carrier token; a result with code 80000 is exchanged by MwOneKeyLoginNetwork for the account's
 * uid, token and name, which reach the caller through ILoginResponse.onSuccess. The
 * isAllowBackPressed and isClickMwLogin flags are shared between the SDK callbacks and onClick to
 * decide when a back press counts as a cancel and when a login-button press is still to be
 * reported.
 */
package com.ixraro.mgp.sdk.mbi.account.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.Contants;
import com.ixraro.mgp.sdk.mbi.account.bean.OneKeyLogin;
import com.ixraro.mgp.sdk.mbi.account.report.AccountSDKReport;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.SingleOnClickListener;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.drarano.allnetlogin.sdk.AbstractViewDelegate;
import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.BaseUiClickListener;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.DraranoLoginCallback;
import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;

import org.json.JSONObject;

/**
 * 梦网一键登录所需服务器的参数配置
 */

public class MWLoginRequest implements ILoginRequest {

    /**
     * Set by init from the app bundle and sent to the server as "appid" by requestLogin, so init
     * must run before execute.
     */
    private String appId; //梦网APPID（数字ID）
    /**
     * Context given to init; getActivity prefers it over the last tracked activity.
     */
    private Context context;
    /**
     * Listener handed to execute, kept so that onClick, which receives no listener of its own, can
     * report switch, other-login and close presses; it stays null until execute has run, and
     * onClick then skips those callbacks.
     */
    private ILoginResponse loginResponse;
    /**
     * Gates onPageBackPressed: showLoginUi resets it to true for each page, and it turns false
     * after a server login success or any page-button click, so a later back press no longer
     * reports onCancel.
     */
    private boolean isAllowBackPressed = true;
    /**
     * Last checkbox state seen by onLoginClickCallback; onLoginStart reads it so onClickLoginBtn
     * is not reported a second time when the click callback already sent it.
     */
    private boolean isClickMwLogin = false;
    /**
     * Passed on to MwOneKeyLoginNetwork.getURL, where 1 and 2 select different host prefixes and
     * any other value uses the plain host.
     */
    private int debugMode = 0;

    /**
     * Reads "mwOneKeyLoginAppId", "debugmode" and "mwOneKeyLoginAppKey" from the bundle; a missing
     * or non-numeric app id makes parseInt throw, which the catch only logs, so AuthManager.init
     * is never called in that case.
     */
    @Override
    public void init(Context context, Bundle appModel) {
        AccountLog.dd("mw login request init()");
        try {
            this.context = context;
            this.appId =  appModel.getString("mwOneKeyLoginAppId");
            this.debugMode = appModel.getInt("debugmode");
            String mwAppKey = appModel.getString("mwOneKeyLoginAppKey");
            AuthManager.init(context, Integer.parseInt(appId), mwAppKey);
        }catch (Throwable e){
            AccountLog.dd("mw login init error:" + e.getMessage());
        }
    }

    @Override
    public void preAccessCode(final Context context) {
        AccountLog.dd("mw login request preAccessCode()");

        // When the SDK reports itself unusable, nothing is fetched and the preference is left as
        // it was, so isAvailable falls back to any earlier value or the default.
        if (AuthManager.isAvailable(context)) {
            AccountSDKReport.report("supplier_api_success");
            try {
                AuthManager.setLogEnabled(context, AccountLog.getDebugLog());
                AuthManager.getLoginAccessCode(context, new DraranoCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String result) {
                        AccountLog.dd("mw login request pre success:" + isSuccess + ",result:" + result);
                        // Stores the pre-fetch outcome under "mwunionlogin", the key isAvailable
                        // reads, so a failed pre-fetch makes later isAvailable calls return false.
                        SharedPreferencesUtils.putAndApply(context, "mwunionlogin",
                                isSuccess);
                        if(isSuccess){
                            AccountSDKReport.report("supplier_start_success");
                        }else{
                            reportMWInitFail(result);
                        }
                    }
                });
            }catch (Throwable e){
                // Exceptions from the SDK setup calls are reported as a start error rather than
                // thrown to the caller; the preference is not written on this path.
                reportMWInitFail("mw login request init error");
            }
        }else{
            AccountLog.dd("mw login request pre available is false.");
            AccountSDKReport.report("supplier_api_error");
        }
    }

    private void reportMWInitFail(String result){
        AccountSDKReport.report("supplier_start_error", result);
    }

    /**
     * Always returns true; the real outcome arrives later through the ILoginResponse callbacks,
     * which is also kept in the field for onClick.
     */
    @Override
    public boolean execute(final Context context, final DialogFragment fragment, final String userAgreementUrl, final String privacyUrl, final ILoginResponse loginResponse) {
        AccountLog.dd("mw login request execute()");
        this.loginResponse = loginResponse;
        showLoginUi(context, fragment, userAgreementUrl, privacyUrl, loginResponse);
        return true;
    }

    private void showLoginUi(final Context context, final DialogFragment fragment, String userAgreementUrl, String privacyUrl, final ILoginResponse response) {
        // Reset here so that a success or button click on an earlier page does not keep back
        // presses from reporting onCancel on this one.
        isAllowBackPressed = true;
        AccountLog.dd("mw login request show mw login ui");
        AuthUiConfig.UiConfigBuilder uiConfigBuilder = getCustomConfigBuilder(context, fragment, userAgreementUrl, privacyUrl, response);
        // The UI config is set before getLoginToken so the page the SDK opens for the token uses
        // this layout, texts and listeners.
        AuthManager.setAuthUiConfig(context, uiConfigBuilder.build());
        AuthManager.getLoginToken(context, new DraranoLoginCallback() {
            @Override
            public void onPageBackPressed() {
                // Only turns a back press into onCancel while the page is still in its normal
                // state; after a server success or a page-button click the press is ignored.
                if(isAllowBackPressed && response != null){
                    AccountLog.dd("mw login request close mw login ui");
                    response.onCancel();
                }
            }

            @Override
            public void onResult(boolean isSuccess, String result) {
                // 成功结果中带有登录token，不写入日志
                AccountLog.i("mw login request get token onResult; isSuccess = " + isSuccess + (isSuccess ? "" : ", result = " + result));
                try{
                    if (isSuccess) {
                        // A successful result is parsed as JSON; a missing "resultCode" or bad
                        // JSON throws and ends in the catch below as ONE_KEY_LOGIN_ERROR_1.
                        final JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("resultCode");
                        AccountLog.dd("mw get token success code：" + code);
                        // Only resultCode 80000 moves on to the server login; any other code goes
                        // to onFailed with its number as the code, e.g. resultCode 80001 gives
                        // code "80001".
                        if(code == 80000){
                            requestLogin(context, jsonObject, response);
                        }else {
                            String errorMsg =  (code == 80000 ?
                                    "appId is null" : "" + code);
                            if(response != null){
                                response.onFailed("" + code, errorMsg);
                            }
                        }
                    } else {
                        // A result the SDK marks as unsuccessful is reported as a token failure,
                        // not through onFailed.
                        tokenFail(response);
                    }
                }catch (Throwable e){
                    AccountLog.e("mw login error" + e.getMessage());
                    if(response != null){
                        response.onFailed(OneKeyLoginType.ONE_KEY_LOGIN_ERROR_1, "mw login error");
                    }
                }
            }
        });
    }

    private void tokenFail(ILoginResponse response) {
        if(response != null){
            response.onTokenFail();
        }
    }

    private void tokenSuccess(ILoginResponse response) {
        if(response != null){
            response.onTokenSuccess();
        }
    }

    /**
     * Reports onTokenSuccess first, then sends the carrier token to the server; optString gives an
     * empty token rather than throwing when the field is missing.
     */
    private void requestLogin(final Context context, final JSONObject jsonObject, final ILoginResponse response) {
        AccountLog.dd("mw login request");
        tokenSuccess(response);
        String token = jsonObject.optString("token");
        MwOneKeyLoginNetwork.requestAccountUnionLogin(getActivity(), appId, token, debugMode,new MwOneKeyLoginNetwork.OnRequestListener<OneKeyLogin>() {
            @Override
            public void onSuccess(OneKeyLogin model) {
                AccountLog.dd("mw login success");
                // Cleared before onSuccess so that a back press while the caller finishes the
                // login is not also reported as a cancel.
                isAllowBackPressed = false;
                String uid = model.getUid();
                String passportToken = model.getToken();
                String account = model.getCn();
                // The caller receives the server's uid, token and account name under the keys
                // "uid", "token" and "account", with getLoginName() as the login name.
                Bundle bd = new Bundle();
                bd.putString("uid", uid);
                bd.putString("token", passportToken);
                bd.putString("account", account);
                if(response != null){
                    response.onSuccess(getLoginName(), bd);
                }
            }

            @Override
            public void onFailed(String message) {
                AccountLog.dd("mw login fail");
                // The server message is both shown as a toast on the last tracked activity and
                // passed on as ONE_KEY_LOGIN_ERROR_4.
                ToastManager.showToast(ActivityLifeCycleManager.getInstance().getLastActivity(), message);
                if(response != null){
                    response.onFailed(OneKeyLoginType.ONE_KEY_LOGIN_ERROR_4, message);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * 构建自定义 AuthUiConfig.UiConfigBuilder 返回builder方便自行添加配置
     */
    private AuthUiConfig.UiConfigBuilder getCustomConfigBuilder(final Context context, final DialogFragment fragment, String userAgreementUrl, String privacyUrl, final ILoginResponse response){
        // setPrivacyState(false) starts the agreement checkbox unticked, and
        // setLogBtnToastHidden(true) hides the SDK's own hint, so onLoginClickCallback shows the
        // privacy hint toast itself when the box is not ticked.
        final AuthUiConfig.UiConfigBuilder authUiConfigBuilder = new AuthUiConfig.UiConfigBuilder();
        String mobileLoginBtnText = context.getString(ResourcesUtil.getString("mgp_sdk_4_0_home_union_login"));
        AuthUiConfig.UiConfigBuilder config = authUiConfigBuilder
                .setLogBtnText(mobileLoginBtnText).setLogBtnTextSize(14).setLogBtnTextColor(Color.WHITE).
                    setLogBtnImgPath("mgp_sdk_dialog_mwlogin_btn_bg").setLogBtnMarginLeftAndRight(20).
                    setNumberSize(20).setNumberColor(Color.BLACK).setLogBtnOffsetY(100).setLogBtnHeight(44).setLogBtnToastHidden(true).
                    setStatusBarHidden(true).
                    setAuthPageWindowMode(327, 275).
                    setNumFieldOffsetY(55).
                    setPrivacyOffsetY(150).
                    setPrivacyMargin(20).
                    setAppPrivacySize(11).
                    setPrivacyState(false).
                    setAppPrivacyColor(Color.GRAY, Color.parseColor(getActivity().getString(ResourcesUtil.getColor("mgp_sdk_common_textview_color")))).
                    setPrivacyBefore("我已阅读并同意").
                    setPrivacyEnd("并使用本机号码登录").
                    setAppPrivacyOne(context.getString(ResourcesUtil.getString("mgp_sdk_4_0_login_check_mw_user")), userAgreementUrl).
                    setAppPrivacyTwo(context.getString(ResourcesUtil.getString("mgp_sdk_4_0_login_check_mw_privacy")), privacyUrl).
                    setCheckedImgPath("mgp_sdk_common_dialog_checkbox_checked").
                    setUncheckedImgPath("mgp_sdk_common_dialog_checkbox_unchecked").
                    setCheckBoxWidth(16).
                    setCheckBoxHeight(16).
                    setStatusBarColor(Color.WHITE).
                    setCloseAuthPageReturnBack(false).
                    setAuthLayoutResID(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_homepage_union_login"), new AbstractViewDelegate() {
                        @Override
                        public void onViewCreated(View view) {
                            // The title bar, switch and other-login views all send clicks to the
                            // fragment, which must implement View.OnClickListener or the cast
                            // fails when the view is created.
                            LoginIncludeView.getInstance().initTitleIncludeView(view, new SingleOnClickListener((View.OnClickListener) fragment));
                            LoginIncludeView.getInstance().setBackBtnHidden();

                            TextView siwichLoginTv = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_homepage_union_login_switch_tv"));
                            siwichLoginTv.setOnClickListener(new SingleOnClickListener((View.OnClickListener) fragment));
                            TextView otherLoginTv = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_homepage_union_login_other_tv"));
                            otherLoginTv.setOnClickListener(new SingleOnClickListener((View.OnClickListener) fragment));
                        }
                    })

                .setUiClickListener(new BaseUiClickListener() {
                    /**
                     * 点击登录按钮事件回调
                     */
                    @Override
                    public void onLoginClickCallback(boolean isSelect) {
                        // isSelect carries the checkbox state: ticked reports onClickLoginBtn,
                        // unticked shows the privacy hint; the hint also shows when no listener
                        // was given.
                        super.onLoginClickCallback(isSelect);
                        AccountLog.dd("mw sdk ui click login：" + isSelect);
                        isClickMwLogin = isSelect;
                        if(isClickMwLogin && response != null){
                            response.onClickLoginBtn();
                        }else{
                            ToastManager.show(context.getString(ResourcesUtil.getString("mgp_sdk_4_0_login_check_privacy_hint")));
                        }
                    }

                    /**
                     * 点击关闭按钮事件回调
                     */
                    @Override
                    public void onLoginCancleCallback() {
                        super.onLoginCancleCallback();
                        AccountLog.dd("mw sdk ui click login cancel");
                    }

                    /**
                     * checkbox 改变事件回调
                     */
                    @Override
                    public void onCheckBoxClickCallback(boolean isChecked) {
                        super.onCheckBoxClickCallback(isChecked);
                        AccountLog.dd("mw sdk ui click login box :" + isChecked);
                        // Only ticking the box is reported; unticking is logged and nothing else.
                        if (isChecked) {
                            response.onClickBox();
                        }
                    }

                    /**
                     * 登录开始事件回调
                     */
                    @Override
                    public void onLoginStart() {
                        super.onLoginStart();
                        AccountLog.dd("mw sdk ui on login start：" + isClickMwLogin);
                        // Reports onClickLoginBtn only when the click callback did not already do
                        // it.
                        if(!isClickMwLogin && response != null){
                            response.onClickLoginBtn();
                        }
                    }

                    /**
                     * 登录结果完成回调
                     */
                    @Override
                    public void onLoginComplete() {
                        super.onLoginComplete();
                        AccountLog.dd("mw sdk ui on login complete");
                    }

                    /**
                     * 登录界面展示事件回调
                     */
                    @Override
                    public void onLoginPageShowCallback() {
                        super.onLoginPageShowCallback();
                        AccountLog.dd("mw sdk ui on login page show");
                        // Signals the caller once the SDK reports that the authorization page is
                        // shown.
                        if(response != null){
                            response.showLoginUI();
                        }
                    }
                });
        return config;
    }

    @Override
    public boolean isSupport() {
        AccountLog.dd("mw login request isSupport()");
        return true;
    }

    @Override
    public boolean isAvailable(Context context) {
        //本地保存的开关与梦网SDK可用性同时满足才可用
        Object changChuangAvailable = SharedPreferencesUtils.get(context, "mwunionlogin",
                Contants.Params.MW_ONE_CLICK_LOGIN_IXRARO_SWITCH_DEFAULT);
        boolean isAvailable =  AuthManager.isAvailable(context);
        AccountLog.dd("mw login chang you available: " + changChuangAvailable);
        AccountLog.dd("mw login meng wang available: " + isAvailable);
        if(!isAvailable){
            AccountSDKReport.report("supplier_api_error");
        }

        // Available only when the stored flag is present and true and the SDK check also passes;
        // the SDK check runs and reports supplier_api_error even when the stored flag is already
        // false.
        return changChuangAvailable != null && (boolean) changChuangAvailable && isAvailable;
    }

    @Override
    public int getLoginType() {
        AccountLog.dd("mw login request getLoginType()");
        return OneKeyLoginType.Login.M_WANG_TYPE.getType();
    }

    @Override
    public String getLoginName() {
        AccountLog.dd("mw login request getLoginName()");
        return OneKeyLoginType.Login.M_WANG_TYPE.getName();
    }

    @Override
    public void dismiss(Context context) {
        AccountLog.dd("mw login request dismiss()");
        // Closes the SDK's authorization page; any error is logged, not thrown.
        try{
            AuthManager.finishAuthActivity(context);
        }catch (Throwable e){
            AccountLog.dd("mw login dismiss error:" + e.getMessage());
        }
    }

    @Override
    public void onClick(DialogFragment fragment, View v) {
        //点击界面按钮后不再由返回键触发取消回调
        isAllowBackPressed = false;
        // The page is dismissed using the activity on screen, not the context stored by init.
        Activity currentShowActivity = ActivityLifeCycleManager.getInstance().getCurrentShowActivity();
        LoginIncludeView.dismissAuthAndFragment(currentShowActivity, v, fragment);
        if(v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_login_qq_ImageButton")){
            //点击QQ登录手动关闭授权页弹窗
            if (AccountUtil.isQQClientAvailable(currentShowActivity)) {
                //关闭授权页
                dismiss(currentShowActivity);
            }
        }

        // Views are told apart by resource id; the QQ check above and these three branches each
        // compare separately, and an id that matches none only gets the dismissal and flag change
        // above.
        if(v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_homepage_union_login_switch_tv")){
            //手机号切换登录按钮
            AccountLog.d("mw click change phone");
            if (loginResponse != null){
                loginResponse.onSwitchLoginBtn();
            }
        }else if(v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_homepage_union_login_other_tv")){
            //其他登录方式按钮
            AccountLog.d("mw click other login");
            if (loginResponse != null){
                loginResponse.onOtherLoginBtn();
            }
        }else if(v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton")){
            //关闭按钮
            AccountLog.d("mw click close");
            if (loginResponse != null){
                loginResponse.onCancel();
            }
        }
    }

    /**
     * 获取上下文
     */
    private Context getActivity() {
        // Falls back to the last tracked activity only when init has not stored a context.
        return context != null ? context : ActivityLifeCycleManager.getInstance().getLastActivity();
    }


}
