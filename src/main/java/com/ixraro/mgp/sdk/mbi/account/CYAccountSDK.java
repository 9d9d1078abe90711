/*
 * Exposes the account SDK as one process-wide instance that the game drives through
 * CYSDKHandleAble and that the float window calls back through FloatOpenListener. init checks the
 * launch parameters, builds the CYConfig, sets up resources, networking and logging, and hands a
 * SdkInitCallback to FloatWindowManager. That callback finishes setup and calls setInitResult,
 * which sets the initialized flag that gates login, float window display, user center, account
 * switching and logout. UI commands start AccountActivity or MyVoucherActivity from the activity
 * stored at init. Account state is read from and written to AccountStorage, and several methods
 * act on the first record in its list.
 */
package com.ixraro.mgp.sdk.mbi.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;
import com.ixraro.mgp.sdk.mbi.account.config.CYConfig;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.FloatWindowManager;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatOpenListener;
import com.ixraro.mgp.sdk.mbi.account.interfaces.CYSDKHandleAble;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.onekeylogin.OneKeyLoginManager;
import com.ixraro.mgp.sdk.mbi.account.report.AccountSDKReport;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.ui.LoginSuccessTip;
import com.ixraro.mgp.sdk.mbi.account.ui.MyVoucherActivity;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.FloatWindowPermissions;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.ixraro.mgp.sdk.volley.Volley;

import java.util.List;

public class CYAccountSDK implements CYSDKHandleAble, FloatOpenListener {

    /**
     * Created once by createConfig and then filled in by SdkInitCallback. It is package-private so
     * that callback can read and update it.
     */
    CYConfig config;

    /**
     * Activity passed to init; every Intent the SDK starts uses it as context, so it has to be set
     * before any UI command runs.
     */
    private Activity activity;
    /**
     * Token handed in by showFloatWindow, or refilled lazily from storage by onFloatOpenMyVoucher.
     */
    private String token;
    /**
     * Changed only through setInitResult. While it is false, login, showFloatWindow, userCenter,
     * switchUser and logout only log and return.
     */
    private boolean initialized = false;
    private OnSdkResultListener resultListener;

    @Override
    public Bundle getUserInfo(String uid) {
        // Returns the token and account of the first stored record whose state is 1 and whose uid
        // matches. An empty Bundle means no such record, which includes the case where storage is
        // empty.
        Bundle mBundle = new Bundle();
        List<AccountRecord> accountRecords = AccountStorage.getInstance().getAccounts();
        if (accountRecords == null || accountRecords.size() <= 0) {
            return mBundle;
        }
        for (int i = 0; i < accountRecords.size(); i++) {
            if (accountRecords.get(i).getState() == 1) {
                if (accountRecords.get(i).getUid().equals(uid)) {
                    mBundle.putString("token", accountRecords.get(i).getToken());
                    mBundle.putString("account", accountRecords.get(i).getAccount());
                    return mBundle;
                }
            }
        }
        return mBundle;
    }

    @Override
    public void saveAccountInfo(String account, String token, String uid) {
        // New records are saved with state 1, the value getUserInfo looks for, and are stamped
        // with the Volley server date.
        AccountRecord accountRecord = new AccountRecord(account, token, 1,
                Volley.getInstance().serverDate(), uid);
        AccountStorage.getInstance().saveAccount(accountRecord);
    }

    @Override
    public void init(final Activity activity, final Bundle bundle, final OnSdkResultListener
            resultListener) {
        // A missing activity, or an empty key, secret, cmbi id or channel id, fails at once. This
        // path calls the listener directly rather than setInitResult, so an initialized flag set
        // by an earlier call is left as it was.
        if (activity == null
                || TextUtils.isEmpty(bundle.getString(Contants.Params.APP_KEY))
                || TextUtils.isEmpty(bundle.getString(Contants.Params.APP_SECRET))
                || TextUtils.isEmpty(bundle.getString(Contants.Params.CMBI_ID))
                || TextUtils.isEmpty(bundle.getString(Contants.Params.CHANNEL_ID))) {
            resultListener.onInitResult(false, "param is null,init failed.");
            return;
        }
        try {
            this.activity = activity;
            this.resultListener = resultListener;
            boolean showlog = bundle.getBoolean(Contants.Params.SHOW_LOG);
            boolean isCloseLogo = bundle.getBoolean(Contants.Params.CLOSE_CHANG_YOU_LOGO);
            // createConfig runs before CyNetwork.init, which receives the config. Because
            // createConfig keeps an existing config, the parameters of a repeated init call are
            // ignored.
            createConfig(activity, bundle, showlog);

            ResourcesUtil.init(activity);
            CyNetwork.getInstance().init(activity, config);
            AccountLog.setDebugLog(showlog);
            SharedPreferencesUtils.saveCloseLogoState(isCloseLogo);
            // Initialization finishes in SdkInitCallback, where onAccountLoaded reports success
            // and onError reports failure. initialized stays false until one of them runs.
            FloatWindowManager.getInstance().init(activity, this, new SdkInitCallback(this, activity, bundle, resultListener));

        } catch (Exception e) {
            e.printStackTrace();
            // Going through setInitResult here also sets initialized to false.
            setInitResult(false, "init error:" + e.getMessage());
        }
    }

    /**
     * Persists the server-sent user-agreement flag under the userAgreement preference key.
     */
    void saveUserAgreement(FloatWindowConfig data, Activity activity) {
        SharedPreferencesUtils.putAndApply(activity, Contants.Params.INIT_FLOAT_USER_AGREEMENT, data.isUserAgreement());
    }

    /**
     * The single place that changes initialized and notifies the listener; it is used by init on
     * exceptions and by SdkInitCallback.
     */
    void setInitResult(boolean result, String description) {
        this.initialized = result;
        resultListener.onInitResult(result, description);
    }

    /**
     * While the holder class is still initializing INSTANCE, getInstance() returns null in that
     * same thread, so the first construction passes. Any later construction, such as one made
     * through reflection, sees the instance and throws.
     */
    private CYAccountSDK() {
        if (getInstance() != null) {
            throw new RuntimeException("Prohibit the use of reflection to create objects.");
        }
    }

    /**
     * Lazy holder idiom: the instance is created on the first call, and class initialization
     * ensures only one is made even if threads race on that call.
     */
    public static CYSDKHandleAble getInstance() {
        return CY_SDK_HANDLE_ABLE.INSTANCE;
    }

    private static class CY_SDK_HANDLE_ABLE {
        private static final CYAccountSDK INSTANCE = new CYAccountSDK();
    }

    /**
     * 从assets配置文件读取登录成功Tip云界面是否可用
     */
    final void loadLoginSuccessTipConfig(Activity activity) {
        try {
            // 云界面可用的初始值从asset读取 "properties" 文件，默认是true
            final String loginSuccessTipUIAvailable = PlatformUtils.getPropertiesByKey(activity, Contants.Params.LOGIN_SUCCESS_TIP_UI_AVAILABLE, "true", Contants.Params.IXRARO_ACCOUNT_PROPERTIES);
            AccountLog.d("assets read loginSuccessTipUIAvailable:" + loginSuccessTipUIAvailable);
            // Boolean.parseBoolean turns anything other than true (ignoring case) into false, and
            // an empty value leaves the config untouched. Any Throwable is swallowed, so the
            // config keeps its earlier value.
            if (!TextUtils.isEmpty(loginSuccessTipUIAvailable)) {
                config.setLoginSuccessTipUIAvailable(Boolean.parseBoolean(loginSuccessTipUIAvailable));
            }
        } catch (Throwable e) {
        }
    }

    private void createConfig(Activity activity, Bundle bundle, boolean showlog) {
        // The early return keeps the first config for the life of the singleton.
        if (config != null) return;
        config = new CYConfig(activity, bundle.getString(Contants.Params.APP_KEY),
                bundle.getString(Contants.Params.APP_SECRET),
                bundle.getString(Contants.Params.CMBI_ID),
                bundle.getString(Contants.Params.CHANNEL_ID),
                bundle.getBoolean(Contants.Params.LANDSCAPE),
                bundle.getInt(Contants.Params.DEBUG_MODE),
                showlog,
                bundle.getBoolean(Contants.Params.ONLY_PHONE),
                bundle.getBoolean(Contants.Params.MP_PHONE_AUTH),
                bundle.getBoolean(Contants.Params.IS_ACC_TYPE_SHOW)
        );
    }

    void initOneKeyLogin(FloatWindowConfig data, Bundle bundle, Activity activity) {
        // Writes the server's union-login flag into the shared static default before
        // OneKeyLoginManager is initialized with it. init runs before preAccessCode.
        Contants.Params.MW_ONE_CLICK_LOGIN_IXRARO_SWITCH_DEFAULT = data.isMwunionLogin();
        OneKeyLoginManager.getInstance().init(activity, bundle, Contants.Params.MW_ONE_CLICK_LOGIN_IXRARO_SWITCH_DEFAULT);
        OneKeyLoginManager.getInstance().preAccessCode(activity);
    }

    @Override
    public void onAppCreate(Application app) {
    }

    @Override
    public void login() {
        // The click is reported even when the SDK is not initialized.
        AccountSDKReport.report("click_login_button");
        if (initialized) {
            Intent intent = new Intent(activity, AccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("command", "AUTO_LOGIN");
            activity.startActivity(intent);
            // Passing 0 for both animations suppresses the transition, so the launch shows no
            // animation.
            activity.overridePendingTransition(0, 0);
        } else {
            AccountLog.dd("SDK初始化失败，无法login");
        }
    }

    @Override
    public void showFloatWindow(boolean isAutoLogin, boolean autoStartFloatWindow, String token) {
        if (!initialized) {
            AccountLog.dd("SDK初始化失败，无法showFloatWindow");
            return;
        }
        // A non-auto login, or a saved close-logo state, stops the float window instead. The token
        // is kept only when the window may be shown.
        if (!isAutoLogin || SharedPreferencesUtils.getCloseLogoState()) {
            FloatWindowManager.getInstance().stopFloatWindow();
            return;
        }
        this.token = token;
        // When autoStartFloatWindow is false, the window is not started here; only the overlay
        // permission request is made.
        if (autoStartFloatWindow) {
            FloatWindowManager.getInstance().startFloatWindow();
        } else {
            FloatWindowPermissions.requestFloatWindowPermission(activity);
        }
    }

    @Override
    public void tokenVerify(boolean valid, String account) {
        // A valid token shows the login tip using the current config. An invalid one marks the
        // first stored record invalid.
        if (valid) {
            LoginSuccessTip.getInstance().showLoginSuccessTip(account, config);
        } else {
            List<AccountRecord> list = AccountStorage.getInstance().getAccounts();
            if (list != null && !list.isEmpty()) {
                AccountStorage.getInstance().invalidateAccount(list.get(0));
            }
        }
    }

    @Override
    public void userCenter() {
        if (!initialized) {
            AccountLog.dd("SDK初始化失败，无法userCenter");
            return;
        }
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("command", "WEBVIEW_USER_CENTER");
        activity.startActivity(intent);
    }

    @Override
    public void switchUser() {
        if (!initialized) {
            AccountLog.dd("SDK初始化失败，无法switchUser");
            return;
        }
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("command", "SWITCH_ACCOUNT");
        activity.startActivity(intent);
    }

    @Override
    @Deprecated
    public void onTokenFailure() {
        // Same as the invalid branch of tokenVerify, but without any initialized check.
        List<AccountRecord> list = AccountStorage.getInstance().getAccounts();
        if (list != null && !list.isEmpty()) {
            AccountStorage.getInstance().invalidateAccount(list.get(0));
        }
    }

    @Override
    public void logout() {
        if (!initialized) {
            AccountLog.dd("SDK初始化失败，无法logout");
            return;
        }
        // Resets the first stored record, then stops the float window, then calls the listener's
        // onLogout.
        List<AccountRecord> list = AccountStorage.getInstance().getAccounts();
        if (list != null && !list.isEmpty()) {
            AccountStorage.getInstance().resetAccount(list.get(0));
        }
        FloatWindowManager.getInstance().stopFloatWindow();
        resultListener.onLogout();
    }


    @Override
    public void onDestroy() {
        FloatWindowManager.getInstance().destroyViews();
        // Finishes whichever activity the lifecycle manager reports as currently shown, which is
        // not necessarily the one passed to init.
        ActivityLifeCycleManager.getInstance().getCurrentShowActivity().finish();
    }


    @Override
    public void onPause() {
        FloatWindowManager.getInstance().postOnMainThread();
    }


    @Override
    public void onResume() {
        FloatWindowManager.getInstance().resumeIfStarted();
    }


    @Override
    public void onStart(Activity activity) {
    }


    @Override
    public void onStop() {
    }

    @Override
    public void onFloatOpenMyVoucher() {
        // Falls back to the first stored record's token and caches it in the field, so later opens
        // reuse it. If storage is empty, the extra stays null or empty.
        if (TextUtils.isEmpty(token)) {
            List<AccountRecord> list = AccountStorage.getInstance().getAccounts();
            if (list != null && !list.isEmpty()) {
                token = list.get(0).getToken();
            }
        }
        // Unlike the other launch methods, this Intent is started without the NEW_TASK flag.
        Intent intent = new Intent(activity, MyVoucherActivity.class);
        intent.putExtra("token", token);
        activity.startActivity(intent);
    }

    @Override
    public void onFloatOpenBBS() {
        // The float-window entries skip the initialized check that userCenter applies.
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("command", "WEBVIEW_BBS");
        activity.startActivity(intent);
    }

    @Override
    public void onFloatOpenUserCenter() {
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("command", "WEBVIEW_USER_CENTER");
        activity.startActivity(intent);
    }

    @Override
    public void onFloatOpenServiceCenter() {
        // Delegates to the service plugin only when the platform reports it available. Otherwise
        // it logs an error, and shows a toast when an activity exists.
        if (PlatformGame.game().pluginAvailable("RampageServicePlugin")) {
            PlatformGame.game().currencyReqMet("RampageServicePlugin", "", "");
        } else {
            AccountLog.e("不包含草莓云客服插件,无法启动客服功能");
            if (activity != null) {
                ToastManager.showToast(activity, "缺少插件,无法使用客服功能");
            }

        }
    }
}
